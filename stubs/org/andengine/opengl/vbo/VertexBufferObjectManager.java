// Stand-in for AndEngine's VertexBufferObjectManager: a plain holder.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
