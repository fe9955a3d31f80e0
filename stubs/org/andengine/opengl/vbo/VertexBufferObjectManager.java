package org.andengine.opengl.vbo;

/* Stand-in for AndEngine (GLES2 branch: top-left origin), which is not served here: only what the game calls. */
public class VertexBufferObjectManager {
}
