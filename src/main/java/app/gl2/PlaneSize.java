/*
 * Builds a flat grid mesh covering clip space, with a position and a texture coordinate per vertex
 * and two triangles per cell. The shared Builder fills the vertex and UV arrays row by row, then
 * emits faces column by column within each row. The result is a GeometryParameter passed to the
 * Geometry superclass. Vertex indices are row-major: row * numVerticesX + column.
 */
package app.gl2;

import app.gl.geometry.Face;
import app.gl.geometry.Point2;

public final class PlaneSize extends Geometry {
    /**
     * Single stateless builder shared by every PlaneSize; create() keeps all its work in locals.
     */
    public static final Builder inputBitmap = new Builder();

    public static final class Builder {
        public Builder() {
        }

        // Builds a (rows + 1) x (columns + 1) vertex grid over clip space, two triangles per cell.
        public final GeometryParameter create(int rows, int columns) {
            // The first argument sets the vertex count along a row and the second sets the number
            // of rows.
            int numVerticesX = rows + 1;
            int numVerticesY = columns + 1;
            int numVertices = numVerticesX * numVerticesY;

            Point2[] vertices = new Point2[numVertices];
            for (int index = 0; index < numVertices; index++) {
                vertices[index] = new Point2(0.0f, 0.0f);
            }
            Point2[] uvCoordinates = new Point2[numVertices];
            for (int index = 0; index < numVertices; index++) {
                uvCoordinates[index] = new Point2(0.0f, 0.0f);
            }

            int lastColumn = numVerticesX - 1;
            int lastRow = numVerticesY - 1;
            // Each cell contributes two triangles; for create(2, 1) that is 3 by 2 vertices and 2
            // * 1 * 2 = 4 faces.
            int numFaces = lastColumn * lastRow * 2;
            Face[] faces = new Face[numFaces];
            for (int index = 0; index < numFaces; index++) {
                faces[index] = new Face(0, 0, 0);
            }

            float width = numVerticesX;
            float height = numVerticesY;
            // Example create(1, 1): maxX = maxY = 1. Vertex 0 (column 0, row 0) gets position (-1,
            // 1) and UV (0, 1). Vertex 3 (column 1, row 1) gets (1, -1) and UV (1, 0).
            if (numVerticesY > 0) {
                int row = 0;
                while (true) {
                    int nextRow = row + 1;
                    if (numVerticesX > 0) {
                        int column = 0;
                        while (true) {
                            int nextColumn = column + 1;
                            int vertexIndex = row * numVerticesX + column;
                            float y = row;
                            float x = column;
                            float maxX = width - 1.0f;
                            float maxY = height - 1.0f;
                            // Positions span [-1, 1], texture coordinates span [0, 1] with V flipped
                            vertices[vertexIndex] = new Point2(2.0f / maxX * x + -1.0f, 1.0f - 2.0f / maxY * y);
                            uvCoordinates[vertexIndex] = new Point2(x / maxX, 1.0f - y / maxY);
                            if (nextColumn >= numVerticesX) {
                                break;
                            }
                            column = nextColumn;
                        }
                    }
                    if (nextRow >= numVerticesY) {
                        break;
                    }
                    row = nextRow;
                }
            }

            // Rows 0 to lastRow - 1 are walked, pairing each with the row below. Column 0 emits
            // the upper triangle of the first cell and the last column emits the lower triangle of
            // the last cell. Each middle column emits both, giving 2 * lastColumn faces per row.
            // For create(1, 1) this gives (0, 1, 2) and then (1, 3, 2).
            if (lastRow > 0) {
                int row = 0;
                int faceIndex = 0;
                while (true) {
                    int nextRow = row + 1;
                    if (numVerticesX > 0) {
                        int column = 0;
                        while (true) {
                            int nextColumn = column + 1;
                            // Even and odd rows produce the same two triangles for a middle
                            // column; only their order in the face array is swapped.
                            if (row % 2 == 0) {
                                if (column == 0) {
                                    int top = row * numVerticesX + column;
                                    faces[faceIndex] = new Face(top, top + 1, nextRow * numVerticesX + column);
                                } else if (column == lastColumn) {
                                    int bottom = nextRow * numVerticesX + column;
                                    faces[faceIndex] = new Face(row * numVerticesX + column, bottom, bottom - 1);
                                } else {
                                    // The upper triangle of the cell to the right is (top, top +
                                    // 1, bottom), and the lower triangle of the cell to the left
                                    // is (top, bottom, bottom - 1).
                                    int top = row * numVerticesX + column;
                                    int bottom = nextRow * numVerticesX + column;
                                    faces[faceIndex] = new Face(top, top + 1, bottom);
                                    faceIndex++;
                                    faces[faceIndex] = new Face(top, bottom, bottom - 1);
                                }
                            } else if (column == 0) {
                                int top = row * numVerticesX + column;
                                faces[faceIndex] = new Face(top, top + 1, nextRow * numVerticesX + column);
                            } else if (column == lastColumn) {
                                int bottom = nextRow * numVerticesX + column;
                                faces[faceIndex] = new Face(row * numVerticesX + column, bottom, bottom - 1);
                            } else {
                                int top = row * numVerticesX + column;
                                int bottom = nextRow * numVerticesX + column;
                                faces[faceIndex] = new Face(top, bottom, bottom - 1);
                                faceIndex++;
                                faces[faceIndex] = new Face(top, top + 1, bottom);
                            }
                            faceIndex++;
                            if (nextColumn >= numVerticesX) {
                                break;
                            }
                            column = nextColumn;
                        }
                    }
                    // The loop stops one row early because the last vertex row has no row below it
                    // to form cells with.
                    if (nextRow >= lastRow) {
                        break;
                    }
                    row = nextRow;
                }
            }
            return new GeometryParameter(vertices, uvCoordinates, faces);
        }
    }

    public PlaneSize(int numVerticesX, int numVerticesY) {
        super(inputBitmap.create(numVerticesX, numVerticesY));
    }
}
