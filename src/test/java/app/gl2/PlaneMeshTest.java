package app.gl2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.gl.geometry.Face;
import app.gl.geometry.Matrix2D;
import app.gl.geometry.Orientation;
import app.gl.geometry.OrientationKt;
import app.gl.geometry.Point2;

@RunWith(RobolectricTestRunner.class)
public class PlaneMeshTest {

    @Test
    public void planeCoversClipSpaceWithFlippedTextureCoordinates() {
        GeometryParameter quad = PlaneSize.inputBitmap.create(1, 1);
        assertArrayEquals(new Point2[]{new Point2(-1f, 1f), new Point2(1f, 1f), new Point2(-1f, -1f), new Point2(1f, -1f)}, quad.getVertices());
        assertArrayEquals(new Point2[]{new Point2(0f, 1f), new Point2(1f, 1f), new Point2(0f, 0f), new Point2(1f, 0f)}, quad.getUvs());
        assertArrayEquals(new Face[]{new Face(0, 1, 2), new Face(1, 3, 2)}, quad.getIndices());

        GeometryParameter grid = PlaneSize.inputBitmap.create(2, 2);
        assertEquals(9, grid.getVertices().length);
        assertEquals(8, grid.getIndices().length);
        assertEquals(new Point2(0f, 0f), grid.getVertices()[4]);
        for (Face face : grid.getIndices()) {
            assertEquals(true, face.x < 9 && face.y < 9 && face.z < 9);
        }
    }

    @Test
    public void transformMovesTheVerticesAndRebuildsTheBuffer() {
        Geometry plane = new Geometry(PlaneSize.inputBitmap.create(1, 1));
        FloatBuffer before = plane.getVertexBuffer();
        assertEquals(12, before.capacity());
        plane.setTransform(Matrix2D.Factory.scale(0.5f, 0.5f));
        FloatBuffer after = plane.getVertexBuffer();
        assertEquals(-0.5f, after.get(0), 0f);
        assertEquals(0.5f, after.get(1), 0f);
        assertEquals(1f, after.get(2), 0f);
        ShortBuffer indices = plane.getIndexBuffer();
        assertEquals(6, indices.capacity());
        assertEquals(3, indices.get(4));
    }

    @Test
    public void orientationMatrixTurnsTheTextureAboutItsCentre() {
        Point2 corner = new Point2(0f, 0f);
        assertEquals(corner, corner.transform(OrientationKt.toMatrix(Orientation.UP, false)));
        // DOWN: half a turn
        Point2 down = corner.transform(OrientationKt.toMatrix(Orientation.DOWN, false));
        assertEquals(1f, down.getX(), 1e-6f);
        assertEquals(1f, down.getY(), 1e-6f);
        // UP_MIRRORED: a horizontal flip only
        Point2 mirrored = new Point2(0.25f, 0.5f).transform(OrientationKt.toMatrix(Orientation.UP_MIRRORED, false));
        assertEquals(0.75f, mirrored.getX(), 1e-6f);
        assertEquals(0.5f, mirrored.getY(), 1e-6f);
    }
}
