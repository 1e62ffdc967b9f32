// Stand-in for AndEngine's VertexBufferObjectAttributes: a plain holder.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
}
