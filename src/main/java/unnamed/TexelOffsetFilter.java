/*
 * Two-pass filter that gives its first pass a horizontal one-texel step and its second pass a
 * vertical one. It refreshes both when the program is initialised or the output size changes.
 */
package unnamed;

import android.opengl.GLES20;

public class TexelOffsetFilter extends TwoPairParams {
    public TexelOffsetFilter(String firstVertexShader, String firstFragmentShader, String secondVertexShader, String secondFragmentShader) {
        super(firstVertexShader, firstFragmentShader, secondVertexShader, secondFragmentShader);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        this.updateTexelOffsets();
    }

    @Override
    public void onInit() {
        super.onInit();
        this.updateTexelOffsets();
    }

    /**
     * Looks up the uniforms per program. It sets width 1/outputWidth and height 0 for pass one,
     * and the reverse for pass two; a 720-wide output gives about 0.00139. GL returns -1 for a
     * uniform the shader lacks.
     */
    public void updateTexelOffsets() {
        float widthScaling = this.getWidthScale();
        GlTextureFilter horizontal = this.filters.get(0);
        int horizontalProgram = GLES20.glGetUniformLocation(horizontal.getProgram(), "texelWidthOffset");
        int horizontalHeightUniform = GLES20.glGetUniformLocation(horizontal.getProgram(), "texelHeightOffset");
        horizontal.setFloat(horizontalProgram, widthScaling / this.outputWidth);
        horizontal.setFloat(horizontalHeightUniform, 0.0F);
        float heightScaling = this.getHeightScale();
        GlTextureFilter vertical = this.filters.get(1);
        int verticalProgram = GLES20.glGetUniformLocation(vertical.getProgram(), "texelWidthOffset");
        int verticalHeightUniform = GLES20.glGetUniformLocation(vertical.getProgram(), "texelHeightOffset");
        vertical.setFloat(verticalProgram, 0.0F);
        vertical.setFloat(verticalHeightUniform, heightScaling / this.outputHeight);
    }

    /**
     * Both scales return 1; a subclass can override them to widen the step.
     */
    public float getWidthScale() {
        return 1.0F;
    }

    public float getHeightScale() {
        return 1.0F;
    }
}
