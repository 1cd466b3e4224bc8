package common;

/**
 * The shared helper object that DisplayUtils.activityRef holds; callers take a reference to it
 * before reaching the activity through Launcher.instance.
 */
public final class ActivityRef {
}
