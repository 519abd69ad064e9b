/*
 * Attaches a zero-length, fill-after Animation to a view so that, on each draw, its stored alpha,
 * translation, rotation and scale are applied as the view's Transformation. obtain keeps one
 * instance per view in a weak map and replaces it whenever the view's current animation is
 * something else. Each geometry setter first records the old transformed bounds through
 * updateBounds, then changes the value, then invalidateParent redraws the union of old and new
 * bounds in the parent. The view is held weakly: once it is gone, setters do nothing and the
 * position getters return 0.
 */
package app.cache.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformAnimation extends Animation {

    /**
     * True when the SDK level string, parsed as an integer, is below 11.
     */
    public static final boolean isPreHoneycomb = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;

    /**
     * Weak so that the animation does not keep a detached view alive.
     */
    private final WeakReference<View> target;

    /**
     * One animator per view; weak keys let an entry drop when its view is collected.
     */
    private static final WeakHashMap<View, ViewTransformAnimation> animators = new WeakHashMap<View, ViewTransformAnimation>();

    /**
     * Reused by buildMatrix to produce the 3D rotation matrix.
     */
    private final Camera camera = new Camera();

    private float alpha = 1.0f;
    private float translationX;
    private float translationY;
    private float rotationX;
    private float rotationY;
    private float rotationZ;
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;

    /**
     * Until hasPivot is set, buildMatrix uses the view's centre instead of pivotX and pivotY.
     */
    private float pivotX;
    private float pivotY;
    private boolean hasPivot;

    /**
     * bounds holds the parent-space rectangle from before a change, and dirtyBounds the one after;
     * invalidateParent unions them.
     */
    private final RectF dirtyBounds = new RectF();
    private final RectF bounds = new RectF();

    /**
     * Scratch matrix reused by computeBounds for each call.
     */
    private final Matrix matrix = new Matrix();

    /**
     * Reuses the cached animator only while it is still the view's animation; if the view's
     * animation was replaced or cleared, a new one with default values is created and installed,
     * so earlier alpha, rotation and scale are lost.
     */
    public static ViewTransformAnimation obtain(View view) {
        ViewTransformAnimation animator = animators.get(view);
        if (animator == null || animator != view.getAnimation()) {
            animator = new ViewTransformAnimation(view);
            animators.put(view, animator);
        }
        return animator;
    }

    /**
     * Duration 0 with fillAfter keeps the last transformation applied after the animation ends, so
     * the stored values act as persistent properties.
     */
    private ViewTransformAnimation(View view) {
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        target = new WeakReference<View>(view);
    }

    /**
     * m is not reset here: with any rotation, camera.getMatrix overwrites it, otherwise scale and
     * translation are post-multiplied onto whatever m already holds, so callers pass the starting
     * matrix they want.
     */
    private void buildMatrix(Matrix m, View view) {
        final float w = view.getWidth();
        final float h = view.getHeight();
        final float tx = translationX;
        final float ty = translationY;
        final float rx = rotationX;
        final float ry = rotationY;
        final float rz = rotationZ;

        // Without an explicit pivot, the centre is recomputed on every call, so it follows changes
        // in the view's size.
        final float px = hasPivot ? pivotX : w / 2.0f;
        final float py = hasPivot ? pivotY : h / 2.0f;

        if (rx != 0 || ry != 0 || rz != 0) {
            Camera camera = this.camera;
            camera.save();
            camera.rotateX(rx);
            camera.rotateY(ry);
            camera.rotateZ(-rz);
            camera.getMatrix(m);
            camera.restore();

            // Camera rotates about the origin; moving the pivot to the origin first and back
            // afterwards makes the rotation turn about the pivot.
            m.preTranslate(-px, -py);
            m.postTranslate(px, py);
        }

        final float sx = scaleX;
        final float sy = scaleY;
        if (sx != 1.0f || sy != 1.0f) {
            m.postScale(sx, sy);
            // Moves the result back so the pivot stays fixed, which works out to -px*(sx-1); with
            // w=100, px=50 and sx=2 the shift is -50, so x=50 scales to 100 and returns to 50.
            m.postTranslate(-(px / w) * ((w * sx) - w), -(py / h) * ((h * sy) - h));
        }

        // Translation is applied last, so it is in parent pixels and is not scaled or rotated.
        m.postTranslate(tx, ty);
    }

    /**
     * Maps the view's local rectangle through the current matrix, then offsets it by the layout
     * left and top to get parent coordinates.
     */
    private void computeBounds(RectF bounds, View view) {
        bounds.set(0, 0, view.getWidth(), view.getHeight());

        final Matrix m = matrix;
        m.reset();
        buildMatrix(m, view);
        m.mapRect(bounds);

        bounds.offset(view.getLeft(), view.getTop());

        // Swaps edges whose order is reversed, for example by a negative scale, so that union and
        // invalidate receive an ordered rectangle.
        if (bounds.right < bounds.left) {
            final float f = bounds.left;
            bounds.left = bounds.right;
            bounds.right = f;
        }

        if (bounds.bottom < bounds.top) {
            final float f = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = f;
        }
    }

    /**
     * Invalidates the union of the new bounds and the old bounds saved by updateBounds. Floor and
     * ceil widen the area to whole pixels, so old 10.4..20.6 and new 30..40 give 10..41.
     */
    private void invalidateParent() {
        final View view = target.get();
        if (view != null) {
            final ViewParent p = view.getParent();
            if (p != null) {
                final RectF dirty = dirtyBounds;
                computeBounds(dirty, view);
                dirty.union(bounds);

                ((View) p).invalidate(
                        (int) Math.floor(dirty.left), (int) Math.floor(dirty.top),
                        (int) Math.ceil(dirty.right), (int) Math.ceil(dirty.bottom));
            }
        }
    }

    /**
     * Has to run before a setter changes its field so that bounds captures the old position; if
     * the view is gone, bounds keeps its previous value.
     */
    private void updateBounds() {
        final View view = target.get();
        if (view != null) {
            computeBounds(bounds, view);
        }
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * Alpha does not change geometry, so only the view itself is invalidated and no bounds are
     * computed.
     */
    public void setAlpha(float alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            final View view = target.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    /**
     * interpolatedTime is ignored: every frame writes the current stored alpha and matrix, and
     * leaves t unchanged when the view is gone.
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        View view = target.get();
        if (view != null) {
            t.setAlpha(alpha);
            buildMatrix(t.getMatrix(), view);
        }
    }

    public float getPivotX() {
        return pivotX;
    }

    /**
     * The first call proceeds even for an equal value because hasPivot is false. Setting X also
     * turns on hasPivot, so Y then uses its stored pivotY (0 if never set) instead of the centre:
     * on a 100x80 view, setPivotX(10) gives pivot (10, 0).
     */
    public void setPivotX(float pivotX) {
        if (!hasPivot || this.pivotX != pivotX) {
            updateBounds();
            hasPivot = true;
            this.pivotX = pivotX;
            invalidateParent();
        }
    }

    public float getPivotY() {
        return pivotY;
    }

    public void setPivotY(float pivotY) {
        if (!hasPivot || this.pivotY != pivotY) {
            updateBounds();
            hasPivot = true;
            this.pivotY = pivotY;
            invalidateParent();
        }
    }

    public float getRotationZ() {
        return rotationZ;
    }

    /**
     * Angles go straight to Camera, which takes degrees; the Z angle is negated there.
     */
    public void setRotationZ(float rotationZ) {
        if (this.rotationZ != rotationZ) {
            updateBounds();
            this.rotationZ = rotationZ;
            invalidateParent();
        }
    }

    public float getRotationX() {
        return rotationX;
    }

    public void setRotationX(float rotationX) {
        if (this.rotationX != rotationX) {
            updateBounds();
            this.rotationX = rotationX;
            invalidateParent();
        }
    }

    public float getRotationY() {
        return rotationY;
    }

    public void setRotationY(float rotationY) {
        if (this.rotationY != rotationY) {
            updateBounds();
            this.rotationY = rotationY;
            invalidateParent();
        }
    }

    public float getScaleX() {
        return scaleX;
    }

    /**
     * A scale of 1 on both axes skips the scale step in buildMatrix entirely.
     */
    public void setScaleX(float scaleX) {
        if (this.scaleX != scaleX) {
            updateBounds();
            this.scaleX = scaleX;
            invalidateParent();
        }
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        if (this.scaleY != scaleY) {
            updateBounds();
            this.scaleY = scaleY;
            invalidateParent();

        }
    }

    /**
     * Reads the view's own scroll offset; 0 once the view is gone.
     */
    public int getScrollX() {
        final View view = target.get();
        return view == null ? 0 : view.getScrollX();
    }

    public void setTranslationX(float translationX) {
        if (this.translationX != translationX) {
            updateBounds();
            this.translationX = translationX;
            invalidateParent();
        }
    }

    public int getScrollY() {
        final View view = target.get();
        return view == null ? 0 : view.getScrollY();
    }

    public void setTranslationY(float translationY) {
        if (this.translationY != translationY) {
            updateBounds();
            this.translationY = translationY;
            invalidateParent();
        }

    }

    public float getTranslationX() {
        return translationX;
    }

    /**
     * Converts an absolute x in the parent into a translation from the layout left: with left=40,
     * setX(100) sets translationX to 60.
     */
    public void setX(float x) {
        final View view = target.get();
        if (view != null) {
            setTranslationX(x - view.getLeft());
        }
    }

    public float getTranslationY() {
        return translationY;
    }

    public void setY(float y) {
        final View view = target.get();
        if (view != null) {
            setTranslationY(y - view.getTop());
        }
    }

    /**
     * Layout position plus translation only; rotation and scale are not included.
     */
    public float getX() {
        final View view = target.get();
        return view == null ? 0.0f : view.getLeft() + translationX;
    }

    public float getY() {
        final View view = target.get();
        return view == null ? 0.0f : view.getTop() + translationY;
    }
}
