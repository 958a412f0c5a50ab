/*
 * Compiles a vertex and fragment shader pair into a GL program and draws a textured quad with it
 * as a four-vertex triangle strip; the default shaders copy the input texture unchanged. Uniform
 * setters make no GL call themselves: they queue runnables under a lock, and draw runs the queue
 * on the rendering thread right after selecting the program, so each value lands on this program.
 * init must run on a thread with a current GL context before draw, and destroy deletes the
 * program. Subclasses hook in through onInit, onInitialized, onDrawArraysPre and onDestroyed.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;

import java.io.InputStream;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Scanner;

public class GlTextureFilter {

    public static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    public static final String FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    public final String vertexShaderSource;

    public final String fragmentShaderSource;

    /**
     * Guarded by its own monitor, because setters may queue tasks from other threads while draw
     * drains the queue.
     */
    public final LinkedList<Runnable> runOnDrawQueue = new LinkedList<>();

    public int positionAttrib;
    public int textureCoordAttrib;
    public int textureUniform;

    /**
     * Zero until onInit builds the program.
     */
    public int program;

    public boolean initialized;
    public int outputWidth;
    public int outputHeight;

    /**
     * Simple GlTextureFilter which just does nothing. This will just return the input texture, without modifying it
     */
    public GlTextureFilter() {
        this(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public GlTextureFilter(String vertexShaderSource, String fragmentShaderSource) {
        this.vertexShaderSource = vertexShaderSource;
        this.fragmentShaderSource = fragmentShaderSource;
    }

    public final void destroy() {
        // Clearing the flag first makes any later draw run its queued tasks and then return
        // without drawing.
        initialized = false;
        GLES20.glDeleteProgram(program);
        onDestroyed();
    }

    public final void init() {
        // onInit already sets initialized, so subclasses see it as true in onInitialized. An
        // override of onInit must call super.onInit(), or the program and locations stay 0.
        onInit();
        initialized = true;
        onInitialized();
    }

    public void onInitialized() {
    }

    // Override this method if you need to destroy something for the filter.
    public void onDestroyed() {
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    // Override this method if you need to call OpenGL functions right before the draw call.
    public void onDrawArraysPre() {
    }

    public void onInit() {
        program = GlProgramBuilder.createProgram(vertexShaderSource, fragmentShaderSource);
        positionAttrib = GLES20.glGetAttribLocation(program, "position");
        textureUniform = GLES20.glGetUniformLocation(program, "inputImageTexture");
        textureCoordAttrib = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        initialized = true;
    }

    public int getTextureUniform() {
        return textureUniform;
    }

    public void runPendingOnDraw() {
        // Drains every task queued so far, in order, while holding the lock. Tasks queued from
        // inside a task also run in this pass.
        synchronized (runOnDrawQueue) {
            while (!runOnDrawQueue.isEmpty()) {
                runOnDrawQueue.removeFirst().run();
            }
        }
    }

    public void setFloatVec3(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {
            public void run() {
                // Arrays are captured by reference, not copied, so any change made to them before
                // the next draw is what gets uploaded.
                FloatBuffer d = FloatBuffer.wrap(arrayValue);
                GLES20.glUniform3fv(location, 1, d);
            }
        });
    }

    public void setUniformMatrix3(final int location, final float[] mat3) {
        runOnDraw(new Runnable() {
            public void run() {
                GLES20.glUniformMatrix3fv(location, 1, false, mat3, 0);
            }
        });
    }

    public void setFloatVec4(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {
            public void run() {
                FloatBuffer d = FloatBuffer.wrap(arrayValue);
                GLES20.glUniform4fv(location, 1, d);
            }
        });
    }

    public void setUniformMatrix4(final int location, final float[] mat4) {
        runOnDraw(new Runnable() {
            public void run() {
                GLES20.glUniformMatrix4fv(location, 1, false, mat4, 0);
            }
        });
    }

    public void setFloatVec2(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                FloatBuffer d = FloatBuffer.wrap(arrayValue);
                GLES20.glUniform2fv(location, 1, d);
            }
        });
    }

    public void setFloat(final int location, final float v0) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, v0);
            }
        });
    }

    public void setFloatArray(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                FloatBuffer d = FloatBuffer.wrap(arrayValue);
                // The element count is the array length, so a four-float array fills four elements
                // of a float-array uniform.
                GLES20.glUniform1fv(location, arrayValue.length, d);
            }
        });
    }

    public void setPoint(final int location, final PointF point) {
        runOnDraw(new Runnable() {
            public void run() {
                float[] vec2 = new float[2];
                vec2[0] = point.x;
                vec2[1] = point.y;
                GLES20.glUniform2fv(location, 1, vec2, 0);
            }
        });
    }

    public void setUniformInt(final int location, final int intValue) {
        runOnDraw(new Runnable() {
            public void run() {
                GLES20.glUniform1i(location, intValue);
            }
        });
    }

    public void runOnDraw(final Runnable runnable) {
        synchronized (runOnDrawQueue) {
            runOnDrawQueue.addLast(runnable);
        }
    }

    public void draw(int sourceTexture, FloatBuffer vertexBuffer, FloatBuffer floatBuffer) {

        // The program is selected before the queued tasks run, because glUniform calls apply to
        // the program currently in use.
        GLES20.glUseProgram(program);
        runPendingOnDraw();

        // Queued tasks still run before a filter that is not yet initialized, or already
        // destroyed, returns here.
        if (!initialized) {
            return;
        }

        // GL reads attribute data from the buffer's current position, hence the rewind. Two floats
        // per vertex times four vertices means each buffer needs at least eight floats.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionAttrib);
        floatBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, floatBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordAttrib);
        // -1 means no texture to bind
        if (sourceTexture != -1) {
            // The texture is bound to unit 0, and the sampler uniform is pointed at that unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sourceTexture);
            GLES20.glUniform1i(textureUniform, 0);
        }
        // Subclasses can set extra GL state here, after the attributes and texture are in place
        // but before the quad is drawn.
        onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Attributes and the texture binding are reset, so the next filter drawn does not inherit
        // them.
        GLES20.glDisableVertexAttribArray(positionAttrib);
        GLES20.glDisableVertexAttribArray(textureCoordAttrib);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }


    /**
     * Any failure prints the stack trace and returns an empty string, so a missing asset cannot be
     * told apart from an empty one.
     */
    public static String readAssetText(String file, Context context) {
        try {
            InputStream inputStream = context.getAssets().open(file);
            String result = readStream(inputStream);
            inputStream.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String readStream(InputStream inputStream) {
        // The \A delimiter matches only at the start of input, so the single token is the whole
        // stream. An empty stream yields "".
        Scanner s = new Scanner(inputStream).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    public int getProgram() {
        return program;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int getPositionAttrib() {
        return positionAttrib;
    }

    public int getTextureCoordAttrib() {
        return textureCoordAttrib;
    }

    /**
     * Only stores the size; nothing in this class reads it apart from the two getters.
     */
    public void setOutputSize(int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
    }
}
