package app.filter.effect.core;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import app.filter.effect.core.session.SessionState;
import app.filter.effects.EditMode;
import app.filter.effects.BitmapTexture;
import app.filter.effects.ShaderNode;
import app.shader.node.blend.BlendModeNode;
import app.gl.filter.shader.ShaderManager;
import app.core.render.TextureHolder;

public class AdEventCallback extends Builder {
    public boolean enabled;
    public int height;
    public int width;
    public final ArrayList<ShaderNode> nodes = new ArrayList<>();
    public SessionState session = new SessionState(null, null, 3, null);
    public ArrayList<TextureHolder> builders = new ArrayList<>();
    public EditMode editMode = new EditMode();
    public BlendModeNode blendNode = new BlendModeNode();
    public BitmapTexture overlayBitmap = new BitmapTexture();
    public int outputTexId = -1;

    // Applies the default for each argument whose bit is set in the mask.
    public static void updateDefaults(AdEventCallback adEventCallback, float f, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: update");
        }
        if ((i & 1) != 0) {
            f = 0.0f;
        }
        adEventCallback.update(f);
    }

    // Applies the default for each argument whose bit is set in the mask.
    public static void renderDefaults(AdEventCallback adEventCallback, int[] iArr, int i, int i2, int i3, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: render");
        }
        if ((i3 & 1) != 0) {
            iArr = new int[]{-1};
        }
        if ((i3 & 2) != 0) {
            i = -1;
        }
        if ((i3 & 4) != 0) {
            i2 = -1;
        }
        adEventCallback.render(iArr, i, i2);
    }

    // Applies the default for each argument whose bit is set in the mask.
    public static void processDefaults(AdEventCallback adEventCallback, ShaderNode shaderNode, int[] iArr, InitListener initListener, boolean z, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: process");
        }
        if ((i & 8) != 0) {
            z = false;
        }
        adEventCallback.process(shaderNode, iArr, initListener, z);
    }

    public void update(float f) {
        Iterator<ShaderNode> it = getNodes().iterator();
        while (it.hasNext()) {
            it.next().update(f);
        }
    }

    public final void ensureBuilders(int i) {
        if (getBuilders().size() < i + 4) {
            int i2 = 0;
            do {
                i2++;
                TextureHolder textureHolder = new TextureHolder();
                textureHolder.setSize(getWidth(), getHeight());
                getBuilders().add(textureHolder);
            } while (i2 < 5);
        }
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int i) {
        this.width = i;
    }

    public void setHeight(int i) {
        this.height = i;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void render(int[] texID, int i, int i2) {
        Intrinsics.checkNotNull(texID, "texID");
        if (!isEnabled()) {
            this.outputTexId = texID[0];
            return;
        }
        for (TextureHolder textureHolder : getBuilders()) {
            textureHolder.prepare();
        }
        if (getBuilders().isEmpty()) {
            TextureHolder textureHolder = new TextureHolder();
            textureHolder.setSize(getWidth(), getHeight());
            getBuilders().add(textureHolder);
        }
        InitListener initListener = new InitListener(0, -1);
        processDefaults(this, inputBitmap(), new int[]{texID[0]}, initListener, false, 8, null);
        processDefaults(this, getBlendNode(), new int[]{texID[0], initListener.getValue()}, initListener, false, 8, null);
        process(getOverlayBitmap(), new int[]{initListener.getValue()}, initListener, true);
        this.outputTexId = initListener.getValue();
    }

    public void resize(int i, int i2) {
        setWidth(i);
        setHeight(i2);
        for (TextureHolder textureHolder : getBuilders()) {
            textureHolder.setSize(i, i2);
        }
        Iterator<ShaderNode> it = getNodes().iterator();
        while (it.hasNext()) {
            it.next().setSize(i, i2);
        }
    }

    public int getHeight() {
        return this.height;
    }

    public ArrayList<ShaderNode> getNodes() {
        return this.nodes;
    }

    public final void processInternal(boolean z, ShaderNode node, int[] inputTexID, InitListener processResult, boolean z2) {
        Intrinsics.checkNotNull(node, "node");
        Intrinsics.checkNotNull(inputTexID, "inputTexID");
        Intrinsics.checkNotNull(processResult, "processResult");
        if (!z) {
            return;
        }
        ShaderNode.renderDefaults(node, inputTexID, getBuilders().get(processResult.getIndex()).getFramebufferId(), 0, 4, null);
        processResult.setValue(getBuilders().get(processResult.getIndex()).getTextureId());
        if (z2) {
            return;
        }
        processResult.setIndex(processResult.getIndex() + 1);
        ensureBuilders(processResult.getIndex());
    }

    public EditMode inputBitmap() {
        return this.editMode;
    }

    public final void setOutputTexId(int i) {
        this.outputTexId = i;
    }

    public final void process(ShaderNode node, int[] inputTexID, InitListener processResult, boolean z) {
        Intrinsics.checkNotNull(node, "node");
        Intrinsics.checkNotNull(inputTexID, "inputTexID");
        Intrinsics.checkNotNull(processResult, "processResult");
        processInternal(true, node, inputTexID, processResult, z);
    }

    public void clearAll() {
        for (ShaderNode shaderNode : getNodes()) {
            shaderNode.release();
        }
        getNodes().clear();
        for (TextureHolder textureHolder : getBuilders()) {
            textureHolder.release();
        }
        getBuilders().clear();
    }

    public SessionState getSession() {
        return this.session;
    }

    public void setComboData(SessionState sessionState) {
        Intrinsics.checkNotNull(sessionState, "<set-?>");
        this.session = sessionState;
    }

    public void applyComboData(SessionState comboData, ShaderManager shaderManager) {
        Intrinsics.checkNotNull(comboData, "comboData");
        Intrinsics.checkNotNull(shaderManager, "shaderManager");
        addChildren();
        for (ShaderNode shaderNode : getNodes()) {
            shaderNode.init(shaderManager);
        }
        setComboData(comboData.getState());
        if (getBuilders().isEmpty()) {
            int i = 0;
            do {
                i++;
                getBuilders().add(new TextureHolder());
            } while (i < 5);
        }
    }

    public BlendModeNode getBlendNode() {
        return this.blendNode;
    }

    public BitmapTexture getOverlayBitmap() {
        return this.overlayBitmap;
    }

    public final int getOutputTexId() {
        return this.outputTexId;
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    public void addChildren() {
        getNodes().add(inputBitmap());
        getNodes().add(getBlendNode());
        getNodes().add(getOverlayBitmap());
    }

    public ArrayList<TextureHolder> getBuilders() {
        return this.builders;
    }

    public static final class InitListener {
        public int index;
        public int value;

        public InitListener(int i, int i2) {
            this.index = i;
            this.value = i2;
        }

        public final int getValue() {
            return this.value;
        }

        public final void setIndex(int i) {
            this.index = i;
        }

        public final void setValue(int i) {
            this.value = i;
        }

        public final int getIndex() {
            return this.index;
        }
    }
}
