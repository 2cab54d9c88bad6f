/*
 * Blend node that picks a shader program for a BlendMode and feeds an intensity uniform.
 * setBlendMode maps the mode to a program name and looks up its id in the ShaderManager's status
 * map. The id is stored with a validity flag: ids above zero are valid, and -2 marks a missing or
 * reset shader. onInit finds the uIntensity location, and applyUniforms uploads the current
 * intensity on each pass.
 */
package app.shader.node.blend;

import android.util.Log;

import app.filter.effects.GlUtilsKt;

public final class BlendModeNode extends BlendNode
{
    public String className;
    public String shaderName;
    public float intensity;
    public int intensityLocation;

    public BlendModeNode() {
        super();
        String simpleName = BlendModeNode.class.getSimpleName();
        this.className = simpleName;
        this.shaderName = "NormalBlend";
        BlendMode defaultMode = BlendMode.Normal;
        // Full intensity by default; the location stays -1 until onInit looks it up.
        this.intensity = 1.0f;
        this.intensityLocation = -1;
    }

    @Override
    public void onInit() {
        // Base initialisation runs first, then the uIntensity lookup replaces the -1 set in the
        // constructor.
        super.onInit();
        this.intensityLocation = getUniformLocation("uIntensity");
    }

    @Override
    public String getName() {
        return this.className;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        // Mask 4 marks the fourth argument as defaulted, so null is passed in its place.
        GlUtilsKt.setFloat$default(this, this.intensityLocation, this.intensity, null, 4, null);
    }

    public final void setIntensity(float intensity) {
        // Only stores the value; the shader receives it at the next applyUniforms.
        this.intensity = intensity;
    }

    @Override
    public String getShaderName() {
        return this.shaderName;
    }

    public final void setBlendMode(BlendMode value) {
        // Needs a ShaderManager attached first. Example: Screen maps to ScreenBlend; a status
        // entry of 7 gives id 7 and valid, and a missing entry gives -2 and invalid. shaderName is
        // not changed here, so getShaderName keeps returning the constructor's value.
        String nodeName = getShaderNameFor(value);
        Integer orDefault = getShaderManager().getStatusMap().get(nodeName);
        setShaderId(orDefault != null?orDefault:-2);
        setShaderValid(getShaderId() > 0);
        // The outcome is logged only once the node is ready.
        if (isReady()) {
            String str = getShaderId() > 0?"ok":"not ok";
            Log.w("jdoe", "jdoe PUGLAllInOneBlendNode mode=" + value + ", name=" + nodeName + ", shader=" + getShaderId() + ", " + str);
        }
    }

    // Modes without a case here, such as Hue and Dissolve, use NormalBlend.
    public final String getShaderNameFor(BlendMode nodeMode) {
        // Any mode that matches no case below keeps this name.
        String useShaderProgram = "NormalBlend";
        switch (nodeMode) {
            case Screen:{
                useShaderProgram = "ScreenBlend";break;
            }
            case Darken:{
                useShaderProgram = "DarkenBlend";break;
            }
            case Lighten:{
                useShaderProgram = "LightenBlend";break;
            }
            case Multiply:{
                useShaderProgram = "MultiplyBlend";break;
            }
            case ColorBurn:{
                useShaderProgram = "ColorBurnBlend";break;
            }
            case LinearBurn:{
                useShaderProgram = "LinearBurnBlend";break;
            }
            case DarkerColor:{
                useShaderProgram = "DarkerColorBlend";break;
            }
            case ColorDodge:{
                useShaderProgram = "ColorDodgeBlend";break;
            }
            case LinearDodge:{
                useShaderProgram = "LinearDodgeBlend";break;
            }
            case LighterColor:{
                useShaderProgram = "LighterColorBlend";break;
            }
            case Overlay:{
                useShaderProgram = "OverlayBlend";break;
            }
            case SoftLight:{
                useShaderProgram = "SoftLightBlend";break;
            }
            case HardLight:{
                useShaderProgram = "HardLightBlend";break;
            }
            case VividLight:{
                useShaderProgram = "VividLightBlend";break;
            }
            case LinearLight:{
                useShaderProgram = "LinearLightBlend";break;
            }
            case PinLight:{
                useShaderProgram = "PinLightBlend";break;
            }
            case HardMix:{
                useShaderProgram = "HardMixBlend";break;
            }
            case Difference:{
                useShaderProgram = "DifferenceBlend";break;
            }
            case Exclusion:{
                useShaderProgram = "ExclusionBlend";break;
            }
            case Subtract:{
                useShaderProgram = "SubtractBlend";break;
            }
            case Divide:{
                useShaderProgram = "DivideBlend";break;
            }
            case Saturation:{
                useShaderProgram = "SaturationBlend";break;
            }
            case Color:{
                useShaderProgram = "ColorBlend";break;
            }
            case Luminosity:{
                useShaderProgram = "LuminosityBlend";break;
            }
            default:
                break;
        }
        return useShaderProgram;
    }

    @Override
    public void reset() {
        // Uses the same -2 as a missing status entry, so setBlendMode must run again to get a
        // valid shader.
        setShaderId(-2);
        setShaderValid(false);
    }

}
