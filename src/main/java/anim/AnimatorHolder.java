package anim;

import android.animation.Animator;

/**
 * Holds the animator a panel is running, so the panel can cancel it when it is dismissed.
 */
public final class AnimatorHolder {
    /**
     * The holder is final and keeps one animator; a new animation needs a new holder.
     */
    public final Animator animator;

    public AnimatorHolder(Animator animator) {
        this.animator = animator;
    }
}
