/*
 * Draws a cached bitmap as a second texture beside the incoming frame. The constructor gets the
 * bitmap from BitmapCache, loading and storing it on a miss, and keeps the depth. The GL texture
 * is uploaded on the first draw and deleted in release, and textureId 0 means no texture is
 * loaded.
 */
package app.game.ui.hud.button;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.gfx.util.BitmapCache;
import app.gfx.util.BitmapLoader;
import app.gfx.util.Labels;
import engine.gl.graph.filter.TextureFilter;
import engine.gl.graph.node.GraphNode;
import engine.gl.graph.texture.TextureLoader;

public class BitmapSprite extends TextureFilter {
	
	public Bitmap bitmap;
	public int textureId;
	public float depth;

	public BitmapSprite(Context context, String resourceId, int z) {
		super(2);
		
        final BitmapFactory.Options o = new BitmapFactory.Options();
        o.inScaled = false;
        o.inPreferredConfig = Bitmap.Config.RGB_565;

        // Sprites with the same resourceId share one bitmap, and the options in o only take effect
        // on a cache miss.
        if ((bitmap = BitmapCache.instance().get(resourceId)) == null) {
			bitmap = BitmapLoader.load(context, resourceId, o);
			BitmapCache.instance().put(resourceId, bitmap);
        }
        
		this.depth = z;
	}

	@Override
	public void release() {
		super.release();
		
		if (textureId != 0) {
			GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
			textureId = 0;
		}
	}

	@Override
	public String getCacheKey() {
		return Labels.keyFor(depth);
	}

	@Override
	public void draw(int inputTexId, GraphNode builder, boolean first) {
		
		// The inputs are rebuilt when fewer than two children exist or when slot 0 no longer holds
		// builder. Slot 1 is this sprite, so its bitmap texture goes through that slot.
		if (children.size() < 2 || !builder.equals(children.get(0))) {
			clearChildren();
			
			this.setInput(builder, 0);
			this.setInput(this, 1);
		}
		
		if (textureId == 0) {
			textureId = TextureLoader.load(bitmap);
		}
		
		super.draw(textureId, this, first);
		super.draw(inputTexId, builder, first);
	}	
}
