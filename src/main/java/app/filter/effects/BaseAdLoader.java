/*
 * Configures a pixelation shader over a four-cornered region of the view. onInit resolves the
 * uniform locations, and setAmount stores a strength that cannot go below zero. Each applyUniforms
 * call maps the current corners to view coordinates, then sends the strength, the view size, the
 * four corners and the center, with every Y measured up from the bottom edge. The corners are
 * mapped again on every draw, so a change in view size or corners shows up at the next frame
 * without any further calls.
 */
package app.filter.effects;

import app.core.render.texture.QuadCorners;
import app.core.render.texture.Vec2;
import kotlin.jvm.internal.Intrinsics;

public class BaseAdLoader extends GlFilterBase {
    public float amount;
    public int centerXLocation;
    public int centerYLocation;
    /**
     * displayName is what getTypeName reports, while getName reports the class's simple name.
     */
    public String displayName;
    public boolean enabled;
    public int heightLocation;
    public int leftBottomXLocation;
    public int leftBottomYLocation;
    public int leftTopXLocation;
    public int leftTopYLocation;
    public int pixelationLocation;
    public int rightBottomXLocation;
    public int rightBottomYLocation;
    public int rightTopXLocation;
    public int rightTopYLocation;
    public String simpleName = BaseAdLoader.class.getSimpleName();
    public int widthLocation;

    public BaseAdLoader() {
        Class cls = BaseAdLoader.class;
        Intrinsics.checkNotNullExpressionValue(cls.getName(), "javaClass.name");
        this.displayName = "Pixelation";
        // Every location starts at -1 and keeps that value until onInit runs after the program is
        // built.
        this.pixelationLocation = -1;
        this.widthLocation = -1;
        this.heightLocation = -1;
        this.leftTopXLocation = -1;
        this.leftTopYLocation = -1;
        this.leftBottomXLocation = -1;
        this.leftBottomYLocation = -1;
        this.rightTopXLocation = -1;
        this.rightTopYLocation = -1;
        this.rightBottomXLocation = -1;
        this.rightBottomYLocation = -1;
        this.centerXLocation = -1;
        this.centerYLocation = -1;
    }

    @Override
    public void onInit() {
        super.onInit();
        this.pixelationLocation = getUniformLocation("uPixelation");
        this.widthLocation = getUniformLocation("uWidth");
        this.heightLocation = getUniformLocation("uHeight");
        this.leftTopXLocation = getUniformLocation("uLeftTopX");
        this.leftTopYLocation = getUniformLocation("uLeftTopY");
        this.leftBottomXLocation = getUniformLocation("uLeftBottomX");
        this.leftBottomYLocation = getUniformLocation("uLeftBottomY");
        this.rightTopXLocation = getUniformLocation("uRightTopX");
        this.rightTopYLocation = getUniformLocation("uRightTopY");
        this.rightBottomXLocation = getUniformLocation("uRightBottomX");
        this.rightBottomYLocation = getUniformLocation("uRightBottomY");
        this.centerXLocation = getUniformLocation("uCenterX");
        this.centerYLocation = getUniformLocation("uCenterY");
    }

    @Override
    public String getName() {
        return this.simpleName;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        setFloatUniform(this, this.pixelationLocation, this.amount, null, 4, null);
        setIntUniform(this, this.widthLocation, getWidth(), null, 4, null);
        setIntUniform(this, this.heightLocation, getHeight(), null, 4, null);
        // Corners are converted against the current width and height on each call rather than
        // cached, so the mapping always matches the size used for this draw.
        QuadCorners normalize = getCorners().mapToViewCoords(getWidth(), getHeight());
        Vec2 leftTop = normalize.getLeftTop();
        Vec2 leftBottom = normalize.getLeftBottom();
        Vec2 rightTop = normalize.getRightTop();
        Vec2 rightBottom = normalize.getRightBottom();
        Vec2 center = normalize.getCenter();
        // Y values are passed as distances from the bottom edge.
        setFloatUniform(this, this.leftTopXLocation, leftTop.getX(), null, 4, null);
        // For example, with a height of 1080, a left-top Y of 100 is sent as 980.
        setFloatUniform(this, this.leftTopYLocation, getHeight() - leftTop.getY(), null, 4, null);
        setFloatUniform(this, this.leftBottomXLocation, leftBottom.getX(), null, 4, null);
        setFloatUniform(this, this.leftBottomYLocation, getHeight() - leftBottom.getY(), null, 4, null);
        setFloatUniform(this, this.rightTopXLocation, rightTop.getX(), null, 4, null);
        setFloatUniform(this, this.rightTopYLocation, getHeight() - rightTop.getY(), null, 4, null);
        setFloatUniform(this, this.rightBottomXLocation, rightBottom.getX(), null, 4, null);
        setFloatUniform(this, this.rightBottomYLocation, getHeight() - rightBottom.getY(), null, 4, null);
        setFloatUniform(this, this.centerXLocation, center.getX(), null, 4, null);
        setFloatUniform(this, this.centerYLocation, getHeight() - center.getY(), null, 4, null);
    }

    /**
     * Reports only the flag stored by setEnabled, which starts out false.
     */
    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String getTypeName() {
        return this.displayName;
    }

    @Override
    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    public final void setAmount(float f) {
        // Negative strengths are clamped to zero, so -0.5 becomes 0.0. There is no upper limit, so
        // 3.0 is stored as it is.
        this.amount = f < 0.0f ? 0.0f : f;
    }
}
