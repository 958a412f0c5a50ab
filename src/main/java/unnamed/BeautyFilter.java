/*
 * Configures a GL filter whose vertex shader passes position and texture coordinate through
 * unchanged and whose fragment shader comes from a raw resource. After the superclass setup in
 * d_3, the locations of the singleStepOffset and params uniforms are read. e_3 then sets params
 * through setBeautyLevel(5), and a(width, height) hands the superclass a singleStepOffset of two
 * pixels in texture space. Both setters write to the stored locations, so d_3 has to have run
 * first.
 */
package unnamed;

import android.opengl.GLES30;

import com.webank.facebeauty.R;

public class BeautyFilter extends f63 {
    public int singleStepOffsetLocation;
    public int paramsLocation;

    public BeautyFilter() {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                ShaderUtils.loadRawShader(R.raw.beauty));
    }

    @Override
    public void d_3() {
        super.d_3();
        singleStepOffsetLocation = GLES30.glGetUniformLocation(e(), "singleStepOffset");
        paramsLocation = GLES30.glGetUniformLocation(e(), "params");
    }

    @Override
    public void e_3() {
        super.e_3();
        setBeautyLevel(5);
    }

    // Levels 1 to 5 map to a "params" uniform value; other levels leave it unchanged
    public void setBeautyLevel(int level) {
        switch (level){
            case 1:
                a(paramsLocation, 1.0f);
                break;
            case 2:
                a(paramsLocation, 0.8f);
                break;
            case 3:
                a(paramsLocation, 0.6f);
                break;
            case 4:
                a(paramsLocation, 0.4f);
                break;
            case 5:
                a(paramsLocation, 0.33f);
                break;
        }

    }

    @Override
    public void a(int width, int height) {
        super.a(width, height);
        final int singleStepOffsetLocation = this.singleStepOffsetLocation;
        // Two pixels expressed as a fraction of each dimension: for a 720 by 1280 frame this is
        // about {0.00278, 0.0015}.
        final float[] singleStepOffset = new float[]{2.0f / width, 2.0f / height};
        super.a(new f63$b(this, singleStepOffsetLocation, singleStepOffset));
    }
}
