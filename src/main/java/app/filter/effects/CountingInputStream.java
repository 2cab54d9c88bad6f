/*
 * Configures a two-input shader reported under the type name Erase, with a single integer mode.
 * onInit resolves the uType location, and applyUniforms sends the mode on every draw.
 */
package app.filter.effects;

import kotlin.jvm.internal.Intrinsics;

public final class CountingInputStream extends TwoInputFilter {
    public String simpleName = CountingInputStream.class.getSimpleName();
    public String typeName;
    public int type;
    public int typeLocation;

    public CountingInputStream() {
        Class cls = CountingInputStream.class;
        Intrinsics.checkNotNullExpressionValue(cls.getName(), "javaClass.name");
        this.typeName = "Erase";
        // The mode starts at 1 and nothing here changes it, so uType receives 1 unless other code
        // writes the public field.
        this.type = 1;
        this.typeLocation = -1;
    }

    public final int getType() {
        return this.type;
    }

    @Override
    public void onInit() {
        super.onInit();
        this.typeLocation = getUniformLocation("uType");
    }

    @Override
    public String getName() {
        return this.simpleName;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        setIntUniformValue(this, this.typeLocation, this.type, null, 4, null);
    }

    @Override
    public String getTypeName() {
        return this.typeName;
    }
}
