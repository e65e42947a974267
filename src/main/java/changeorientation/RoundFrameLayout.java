/*
 * A FrameLayout whose children are clipped to rounded corners, given in dp as top left, top right,
 * bottom left and bottom right.
 */
package changeorientation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public class RoundFrameLayout extends FrameLayout {
    public final float[] radii;
    public final Path path = new Path();

    public RoundFrameLayout(Context context, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        super(context);
        float tl = ResourceUtils.dp2px(topLeft), tr = ResourceUtils.dp2px(topRight);
        float bl = ResourceUtils.dp2px(bottomLeft), br = ResourceUtils.dp2px(bottomRight);
        radii = new float[]{tl, tl, tr, tr, br, br, bl, bl};
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
