/*
 * Runs a fixed chain of shader nodes over one input texture, drawing each pass into a pooled
 * off-screen holder and publishing the last holder's texture as the output id. applyComboData must
 * come first: it registers the child nodes, initialises them and fills an empty pool with five
 * holders. update and resize fan out to every registered node, while render threads one
 * InitListener cursor through process, so each pass reads the previous pass's texture and writes
 * to the next holder. When disabled, the input texture id is passed through unchanged.
 */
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
    /**
     * Filled by addChildren; update, resize and clearAll walk only this list, so a node missing
     * from it gets no value, size or release.
     */
    public final ArrayList<ShaderNode> nodes = new ArrayList<>();
    public SessionState session = new SessionState(null, null, 3, null);
    /**
     * Pool of render targets addressed by InitListener.index; each pass draws into one holder and
     * hands its texture on.
     */
    public ArrayList<TextureHolder> builders = new ArrayList<>();
    public EditMode editMode = new EditMode();
    public BlendModeNode blendNode = new BlendModeNode();
    public BitmapTexture overlayBitmap = new BitmapTexture();
    public int outputTexId = -1;

    // Applies the default for each argument whose bit is set in the mask.
    public static void updateDefaults(AdEventCallback adEventCallback, float value, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: update");
        }
        if ((mask & 1) != 0) {
            value = 0.0f;
        }
        adEventCallback.update(value);
    }

    // Applies the default for each argument whose bit is set in the mask.
    public static void renderDefaults(AdEventCallback adEventCallback, int[] texID, int offset, int outputId, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: render");
        }
        if ((mask & 1) != 0) {
            texID = new int[]{-1};
        }
        if ((mask & 2) != 0) {
            offset = -1;
        }
        if ((mask & 4) != 0) {
            outputId = -1;
        }
        adEventCallback.render(texID, offset, outputId);
    }

    // Applies the default for each argument whose bit is set in the mask.
    public static void processDefaults(AdEventCallback adEventCallback, ShaderNode shaderNode, int[] inputTexID, InitListener processResult, boolean last, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: process");
        }
        // Only bit 8 is handled, mapping to last; render always passes mask 8, so every pass
        // routed here is non-final.
        if ((mask & 8) != 0) {
            last = false;
        }
        adEventCallback.process(shaderNode, inputTexID, processResult, last);
    }

    public void update(float value) {
        Iterator<ShaderNode> it = getNodes().iterator();
        while (it.hasNext()) {
            it.next().update(value);
        }
    }

    /**
     * Whenever fewer than index + 4 holders exist, appends a batch of five sized to the stored
     * width and height. For example, with five holders, index 1 needs 5 and adds nothing, while
     * index 2 needs 6 and grows the pool to ten.
     */
    public final void ensureBuilders(int index) {
        if (getBuilders().size() < index + 4) {
            int added = 0;
            do {
                added++;
                TextureHolder textureHolder = new TextureHolder();
                textureHolder.setSize(getWidth(), getHeight());
                getBuilders().add(textureHolder);
            } while (added < 5);
        }
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void render(int[] texID, int offset, int outputId) {
        Intrinsics.checkNotNull(texID, "texID");
        if (!isEnabled()) {
            this.outputTexId = texID[0];
            return;
        }
        for (TextureHolder textureHolder : getBuilders()) {
            textureHolder.prepare();
        }
        // An empty pool, as before applyComboData, gets one holder so index 0 is valid; the first
        // advance then grows it to six.
        if (getBuilders().isEmpty()) {
            TextureHolder textureHolder = new TextureHolder();
            textureHolder.setSize(getWidth(), getHeight());
            getBuilders().add(textureHolder);
        }
        // Cursor at holder 0 with no result yet; render shares it across all passes, and the blend
        // pass receives the original texture plus holder 0's result.
        InitListener initListener = new InitListener(0, -1);
        processDefaults(this, inputBitmap(), new int[]{texID[0]}, initListener, false, 8, null);
        processDefaults(this, getBlendNode(), new int[]{texID[0], initListener.getValue()}, initListener, false, 8, null);
        // With last set, the overlay draws into holder 2 without advancing, so getValue still
        // names that final texture.
        process(getOverlayBitmap(), new int[]{initListener.getValue()}, initListener, true);
        this.outputTexId = initListener.getValue();
    }

    public void resize(int width, int height) {
        setWidth(width);
        setHeight(height);
        for (TextureHolder textureHolder : getBuilders()) {
            textureHolder.setSize(width, height);
        }
        Iterator<ShaderNode> it = getNodes().iterator();
        while (it.hasNext()) {
            it.next().setSize(width, height);
        }
    }

    public int getHeight() {
        return this.height;
    }

    public ArrayList<ShaderNode> getNodes() {
        return this.nodes;
    }

    /**
     * Renders node into the framebuffer of the holder at the cursor index and records that
     * holder's texture as the result. Unless last, it advances the cursor and grows the pool so
     * the next pass has a target. With active false nothing is drawn and the cursor is unchanged.
     */
    public final void processInternal(boolean active, ShaderNode node, int[] inputTexID, InitListener processResult, boolean last) {
        Intrinsics.checkNotNull(node, "node");
        Intrinsics.checkNotNull(inputTexID, "inputTexID");
        Intrinsics.checkNotNull(processResult, "processResult");
        if (!active) {
            return;
        }
        ShaderNode.renderDefaults(node, inputTexID, getBuilders().get(processResult.getIndex()).getFramebufferId(), 0, 4, null);
        processResult.setValue(getBuilders().get(processResult.getIndex()).getTextureId());
        if (last) {
            return;
        }
        processResult.setIndex(processResult.getIndex() + 1);
        ensureBuilders(processResult.getIndex());
    }

    public EditMode inputBitmap() {
        return this.editMode;
    }

    public final void setOutputTexId(int texId) {
        this.outputTexId = texId;
    }

    public final void process(ShaderNode node, int[] inputTexID, InitListener processResult, boolean last) {
        Intrinsics.checkNotNull(node, "node");
        Intrinsics.checkNotNull(inputTexID, "inputTexID");
        Intrinsics.checkNotNull(processResult, "processResult");
        processInternal(true, node, inputTexID, processResult, last);
    }

    /**
     * Releases each node and holder before emptying both lists; the node fields themselves stay
     * set.
     */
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

    /**
     * Nodes are initialised with the shader manager before the state is stored. An empty pool gets
     * five unsized holders, and a non-empty one is kept. A second call appends the children again,
     * so each then appears twice in the list.
     */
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

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addChildren() {
        getNodes().add(inputBitmap());
        getNodes().add(getBlendNode());
        getNodes().add(getOverlayBitmap());
    }

    public ArrayList<TextureHolder> getBuilders() {
        return this.builders;
    }

    /**
     * Cursor for one render: index is the pool slot the next pass draws into, and value is the
     * latest result's texture id, -1 before any pass.
     */
    public static final class InitListener {
        public int index;
        public int value;

        public InitListener(int index, int value) {
            this.index = index;
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        public final void setIndex(int index) {
            this.index = index;
        }

        public final void setValue(int value) {
            this.value = value;
        }

        public final int getIndex() {
            return this.index;
        }
    }
}
