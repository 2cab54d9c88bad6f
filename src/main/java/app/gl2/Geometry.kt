/*
 * Holds a 2D mesh as source vertices, UV coordinates and index faces, and turns them into NIO
 * buffers ready for upload. Setting transform or uvTransform recomputes transformedVertices or
 * transformedUvs from the unchanged source arrays, so a new transform replaces the old one rather
 * than stacking on it. The vertex, UV and index buffers are built from the transformed arrays on
 * first read and then cached. Each transform setter clears only its matching cache, so the next
 * read rebuilds that buffer. The byte-size helpers read through the cached properties, so calling
 * them also builds the buffers.
 */
package app.gl2

import app.gl.geometry.Face
import app.gl.geometry.Matrix2D
import app.gl.geometry.Point2
import app.gl.geometry.PointTransforms
import java.nio.FloatBuffer
import java.nio.ShortBuffer

open class Geometry(
        val vertices: Array<Point2>,
        val uvs: Array<Point2>,
        val indices: Array<Face>) {

    constructor(parameter: GeometryParameter) : this(parameter.vertices, parameter.uvs, parameter.indices)

    /**
     * Stays null until first read or write; the getter then stores the identity matrix, which
     * matches transformedVertices starting out equal to vertices.
     */
    private var transformField: Matrix2D? = null

    var transform: Matrix2D
        get() {
            if (transformField == null) {
                transformField = Matrix2D.IDENTITY
            }
            return transformField!!
        }
        set(value) {
            transformField = value
            // Re-applies the transform and drops the cached vertex buffer
            transformedVertices = PointTransforms.transform(vertices, transform).toTypedArray()
            vertexBufferCache = null
        }

    private var uvTransformField: Matrix2D? = null

    var uvTransform: Matrix2D
        get() {
            if (uvTransformField == null) {
                uvTransformField = Matrix2D.IDENTITY
            }
            return uvTransformField!!
        }
        set(value) {
            uvTransformField = value
            // Re-applies the transform and drops the cached UV buffer
            transformedUvs = PointTransforms.transform(uvs, uvTransform).toTypedArray()
            uvBufferCache = null
        }

    /**
     * Starts as the very same array as vertices, with no copy, and is replaced by a new array on
     * each transform write.
     */
    var transformedVertices: Array<Point2> = vertices

    var transformedUvs: Array<Point2> = uvs

    override fun toString(): String {
        var out: String = ""

        for (v in transformedVertices) {
            out = "$out$v\n"
        }

        for (v in transformedUvs) {
            out = "$out$v\n"
        }

        for (v in indices) {
            out = "$out$v\n"
        }
        return out
    }

    fun createUvBuffer(): FloatBuffer {
        val out = FloatArray(transformedUvs.size * 2)

        for (i in transformedUvs.indices) {
            out[i * 2] = transformedUvs[i].x
            out[i * 2 + 1] = transformedUvs[i].y
        }

        return BufferFactory.INSTANCE.createFloatBuffer(out)
    }

    fun createVertexBuffer(): FloatBuffer {
        // Three floats per vertex: x, y and a constant 1.0 as the third component, so 4 vertices
        // give 12 floats.
        val out = FloatArray(transformedVertices.size * 3)

        for (i in transformedVertices.indices) {
            out[i * 3] = transformedVertices[i].x
            out[i * 3 + 1] = transformedVertices[i].y
            out[i * 3 + 2] = 1.0f
        }

        return BufferFactory.INSTANCE.createFloatBuffer(out)
    }

    fun createIndexBuffer(): ShortBuffer {
        // Each Face contributes its x, y and z as three short indices, so 2 faces give 6 shorts.
        val out = ShortArray(indices.size * 3)

        for (i in indices.indices) {
            out[i * 3] = indices[i].x
            out[i * 3 + 1] = indices[i].y
            out[i * 3 + 2] = indices[i].z
        }

        return BufferFactory.INSTANCE.createShortBuffer(out)
    }

    private var vertexBufferCache: FloatBuffer? = null

    val vertexBuffer: FloatBuffer
        get() {
            if (vertexBufferCache == null) {
                vertexBufferCache = createVertexBuffer()
            }

            return vertexBufferCache!!
        }

    private var uvBufferCache: FloatBuffer? = null

    val uvBuffer: FloatBuffer
        get() {
            if (uvBufferCache == null) {
                uvBufferCache = createUvBuffer()
            }

            return uvBufferCache!!
        }

    fun indexBufferBytes(): Int {
        // Two bytes per short, so 2 faces give 6 shorts and 12 bytes.
        return indexBuffer.capacity() * 2
    }

    /**
     * Never cleared, since indices cannot be reassigned and no setter touches this cache.
     */
    private var indexBufferCache: ShortBuffer? = null

    val indexBuffer: ShortBuffer
        get() {
            if (indexBufferCache == null) {
                indexBufferCache = createIndexBuffer()
            }

            return indexBufferCache!!
        }

    fun vertexBufferBytes(): Int {
        // Four bytes per float, so 4 vertices give 12 floats and 48 bytes.
        return vertexBuffer.capacity() * 4
    }

    fun uvBufferBytes(): Int {
        // Two floats per UV, so 4 UVs give 8 floats and 32 bytes.
        return uvBuffer.capacity() * 4
    }
}
