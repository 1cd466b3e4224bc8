/*
 * Draws a camera icon into a ShapeView, sized by shapeWidth and placed within strokeRect.
 * getCamera rebuilds the body outline in the shared path. drawContent and drawOutline both call it
 * first and then add a lens circle to that same path, so getCamera must run before the lens is
 * added. drawContent cuts a round hole through the body and fills a smaller disc inside it;
 * drawOutline paints with gradients instead. drawStroke does not use getCamera: it traces its own
 * border strokes, a lens ring and a filled top band, reusing the same path and paint fields.
 */
package app.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import colors.ColorPaintHelper;
import common.MathUtils;
import drawing.PathDrawHelper;
import drawing.PathHelper;
import shapes.ShapeConfig;
import shapes.ShapeView;

public final class CameraIcon extends ShapeView {
    public CameraIcon(Context context, ShapeConfig shapeConfig) {
        super(context, shapeConfig);
    }

    @Override
    public final void drawContent(Canvas canvas) {
        // getCamera resets path, so earlier contents are dropped before the lens circle is added
        // below.
        this.getCamera();
        RectF rect = this.strokeRect;
        // The lens centre sits 0.05 of shapeWidth below the rect centre, with radius 0.25 of it;
        // with shapeWidth 100 that is 5 below centre and radius 25.
        this.path.addCircle(rect.centerX(), rect.centerY() + this.shapeWidth * 0.05f, this.shapeWidth * 0.25f, Path.Direction.CW);
        // With EVEN_ODD, the area where the lens circle overlaps the body is covered twice and so
        // left unfilled, which gives a round hole in the body.
        this.path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(this.path, this.paint);
        // This disc shares the lens centre but has radius 0.15 and fills the middle of the hole,
        // so with shapeWidth 100 only the ring between radius 15 and 25 stays empty.
        canvas.drawCircle(rect.centerX(), rect.centerY() + this.shapeWidth * 0.05f, this.shapeWidth * 0.15f, this.paint);
    }

    @Override
    public final void drawOutline(Canvas canvas) {
        RectF rect = this.strokeRect;
        // The fill gradient runs upward from the bottom centre to a point 0.1 of shapeWidth above
        // the centre, with stops at 0 and 1.
        this.initFillGradient(rect.centerX(), rect.bottom, rect.centerX(), rect.centerY() - this.shapeWidth * 0.1f, 0f, 1f);
        this.initStrokeGradient(rect.centerX(), rect.top, rect.centerX(), rect.bottom, 0f, 1f);
        Paint paint = this.paint;
        StringBuilder builder = new StringBuilder("#");
        String hex = this.color;
        ColorPaintHelper.applyColor(builder, hex, paint);
        // The body is rebuilt after the colour is applied, and the helper below then receives this
        // body path.
        this.getCamera();
        Path path = this.path;
        // The lens circle is centred on the x this helper returns, not on rect.centerX(); its y
        // and radius match drawContent.
        float lensX = ShapeView.fillPathAndGetX(canvas, path, paint, rect);
        path.addCircle(lensX, rect.centerY() + this.shapeWidth * 0.05f, this.shapeWidth * 0.25f, Path.Direction.CW);
        // The shader is set only after the lens is added, so the final drawPath paints the whole
        // path with the fill gradient.
        paint.setShader(this.fillGradient);
        canvas.drawPath(path, paint);
        // reset drops the gradient shader and also anti-aliasing, so anti-aliasing is switched
        // back on before the inner disc is drawn.
        paint.reset();
        paint.setAntiAlias(true);
        // hex is joined after a hash here, and Color.parseColor throws IllegalArgumentException if
        // the result is not a valid colour.
        paint.setColor(Color.parseColor("#" + hex));
        canvas.drawCircle(rect.centerX(), rect.centerY() + this.shapeWidth * 0.05f, this.shapeWidth * 0.15f, paint);
        // The paint is left reset and anti-aliased for the next draw pass.
        paint.reset();
        paint.setAntiAlias(true);
    }

    @Override
    public final void drawStroke(Canvas canvas) {
        // unit is 1% of shapeWidth and scales every rounded corner below: 6 units is 0.06 of the
        // width.
        this.unit = this.shapeWidth * 0.01f;
        Paint paint = this.paint;
        StringBuilder builder = new StringBuilder("#");
        String hex = this.color;
        ColorPaintHelper.applyColor(builder, hex, paint);
        // Round caps and joins soften the ends and bends of the open border strokes.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        Path path = this.path;
        // This clears whatever getCamera or an earlier pass left in the shared path.
        path.reset();
        RectF rect = this.strokeRect;
        float right = rect.right;
        float width = this.shapeWidth;
        // The first border stroke starts from the right edge pulled in by 0.003 of the width, with
        // fraction 0.315 from the top.
        PathHelper.moveToTop(
                width,
                0.315f,
                rect.top,
                path,
                right - width * 0.003f);
        // Traced with shapeWidth 100: up 2.6, a 6-unit corner turning left, 87.5 across, a corner
        // turning down, 58.5 down, a corner turning right, then 46 right; the stroke is left open.
        path.rLineTo(0f, -this.shapeWidth * 0.026f);
        float corner = this.unit;
        path.rQuadTo(0f, -corner * 6f, -corner * 6f, -corner * 6f);
        path.rLineTo(-this.shapeWidth * 0.875f, 0f);
        corner = this.unit;
        path.rQuadTo(-corner * 6f, 0f, -corner * 6f, corner * 6f);
        path.rLineTo(0f, this.shapeWidth * 0.585f);
        corner = this.unit;
        path.rQuadTo(0f, corner * 6f, corner * 6f, corner * 6f);
        path.rLineTo(this.shapeWidth * 0.46f, 0f);
        // The open stroke goes to the helpers together with borderColor and paint to be drawn.
        PathDrawHelper.drawPathWithPaint(PathDrawHelper.prepareHexPaint(canvas, path, paint, "#"), this.borderColor, paint, path);
        float rightEdge = rect.right;
        float size = this.shapeWidth;
        PathHelper.moveToTop(
                size,
                0.45f,
                rect.top,
                path,
                rightEdge - size * 0.003f);
        // The second stroke runs 0.424 of the width down, rounds a 6-unit corner to the left and
        // runs 0.31 of the width left.
        path.rLineTo(0f, this.shapeWidth * 0.424f);
        corner = this.unit;
        path.rQuadTo(0f, corner * 6f, -corner * 6f, corner * 6f);
        path.rLineTo(-this.shapeWidth * 0.31f, 0f);
        canvas.drawPath(path, paint);
        // The lens ring is centred half a width in from the right edge and 0.58 of the width below
        // the top, with radius 0.2 of the width.
        canvas.drawCircle(
                rect.right - this.shapeWidth * 0.5f,
                rect.top + this.shapeWidth * 0.58f,
                this.shapeWidth * 0.2f,
                paint);
        String prefix = "#";
        MathUtils.applyColor(prefix, hex, paint);
        // The paint switches to butt caps, FILL and width 2, so the closed band below is filled
        // rather than outlined.
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2f);
        path.reset();
        // The top band starts a quarter width in from the left, rises right by 0.037 by 0.108,
        // rounds a small corner, runs 0.398 right and drops back down. It then steps 0.05 right
        // and returns along a parallel edge about 0.12 up, so the closed shape is a strip about
        // 0.05 of the width thick.
        PathHelper.moveToTop(
                this.shapeWidth,
                0.206f,
                rect.top,
                path,
                rect.left + this.shapeWidth * 0.25f);
        path.rLineTo(this.shapeWidth * 0.037f, -this.shapeWidth * 0.108f);
        float bend = this.shapeWidth * 0.002f;
        corner = this.unit;
        path.rQuadTo(bend, -corner, corner, -corner);
        path.rLineTo(this.shapeWidth * 0.398f, 0f);
        corner = this.unit;
        path.rQuadTo(corner, 0f, corner + this.shapeWidth * 0.002f, corner);
        path.rLineTo(this.shapeWidth * 0.037f, this.shapeWidth * 0.108f);
        path.rLineTo(this.shapeWidth * 0.05f, 0f);
        path.rLineTo(-this.shapeWidth * 0.04f, -this.shapeWidth * 0.12f);
        corner = this.unit;
        path.rQuadTo(-corner * 2f, -corner * 5f, -corner * 7f, -corner * 5f + this.shapeWidth * 0.005f);
        path.rLineTo(-this.shapeWidth * 0.38f, 0f);
        corner = this.unit;
        path.rQuadTo(-corner * 5f, 0f, -corner * 7f + this.shapeWidth * 0.005f, corner * 5f);
        path.rLineTo(-this.shapeWidth * 0.0385f, this.shapeWidth * 0.12f);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Base drawing runs first, then drawShape from ShapeView.
        super.onDraw(canvas);
        drawShape(canvas);
    }

    // Builds the camera body outline into the shared path.
    private void getCamera() {
        var path = this.path;
        // The shared path is cleared first; otherwise the outline would be appended to whatever
        // the last pass left, including a lens circle.
        path.reset();
        var rect = this.strokeRect;
        // The last curve ends at rect.left, 0.19 of shapeWidth above the bottom, which matches
        // these start arguments.
        PathHelper.moveToAbove(shapeWidth, 0.19f, rect.bottom, path, rect.left);
        ColorPaintHelper.lineToBelow(shapeWidth, 0.34f, rect.top, path, rect.left);
        // The top-left corner curves from the left side to rect.left + 0.07 of shapeWidth, at
        // rect.top + 0.25 of shapeWidth.
        path.quadTo(rect.left,
                rect.top + shapeWidth * 0.34f - shapeWidth * 0.07f,
                rect.left + shapeWidth * 0.07f,
                rect.top + shapeWidth * 0.32f - shapeWidth * 0.07f);
        ColorPaintHelper.lineToAbove(shapeWidth, 0.07f, rect.top + shapeWidth * 0.32f, path, pointX(rect, 0.22f, rect.left));
        path.quadTo(pointX(rect, 0.27f, rect.left),
                rect.top + shapeWidth * 0.32f - shapeWidth * 0.07f,
                pointX(rect, 0.29f, rect.left),
                rect.top + shapeWidth * 0.15f);
        // This is the second of two curves forming the hump's left shoulder; it ends 0.33 of
        // shapeWidth in from the left and 0.1 of it below the top, which is (33, 10) for a
        // 100-wide rect at the origin.
        path.quadTo(pointX(rect, 0.3f, rect.left),
                rect.top + shapeWidth * 0.1f,
                rect.left + shapeWidth * 0.33f,
                rect.top + shapeWidth * 0.1f);
        ColorPaintHelper.lineToBelow(shapeWidth, 0.1f, rect.top, path, rect.left + shapeWidth * 0.67f);
        // The right shoulder mixes rect.width() with shapeWidth: with both at 100 and the rect at
        // the origin, this curve ends at (72, 15).
        path.quadTo(rect.right - (rect.width() * 0.29f),
                rect.top + shapeWidth * 0.1f,
                rect.right - (rect.width() * 0.28f),
                rect.top + shapeWidth * 0.15f);
        ColorPaintHelper.lineToBelow(shapeWidth, 0.22f, rect.top, path, rect.right - (rect.width() * 0.26f));
        path.quadTo(rect.right - (rect.width() * 0.26f),
                rect.top + shapeWidth * 0.25f,
                rect.right - (rect.width() * 0.22f),
                rect.top + shapeWidth * 0.25f);
        ColorPaintHelper.lineToBelow(shapeWidth, 0.25f, rect.top, path, rect.right - (rect.width() * 0.09f));
        // The top-right corner ends on the right edge, 0.35 of shapeWidth below the top.
        path.quadTo(rect.right,
                rect.top + shapeWidth * 0.25f,
                rect.right,
                rect.top + shapeWidth * 0.35f);
        ColorPaintHelper.lineToAbove(shapeWidth, 0.19f, rect.bottom, path, rect.right);
        // The lower corners round into a bottom edge that sits 0.1 of shapeWidth above
        // rect.bottom, not on it.
        path.quadTo(rect.right,
                rect.bottom - shapeWidth * 0.1f,
                rect.right - shapeWidth * 0.1f,
                rect.bottom - shapeWidth * 0.1f);
        ColorPaintHelper.lineToAbove(shapeWidth, 0.1f, rect.bottom, path, rect.left + shapeWidth * 0.1f);
        // The left corner spans 0.1 across but only 0.09 up, and it ends back at the start point
        // before close.
        path.quadTo(rect.left,
                rect.bottom - shapeWidth * 0.1f,
                rect.left,
                rect.bottom - shapeWidth * 0.19f);
        path.close();
    }
}
