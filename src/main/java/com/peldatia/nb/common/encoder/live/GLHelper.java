/*
 * Compiles GLSL shaders and links them into a GL program, reading sources from strings or from raw
 * Android resources. createProgramFromResources reads both sources and passes them to
 * createProgram. createProgram compiles each through compileShader, links them and returns the
 * program handle. Every failure is logged and returns 0 after deleting the GL objects created so
 * far. These calls need a current GL context on the calling thread.
 */
package com.peldatia.nb.common.encoder.live;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GLHelper {
    public static final String TAG = GLHelper.class.getSimpleName();


    /**
     * Returns a compiled shader handle, or 0 if glCreateShader fails or compilation reports an
     * error. On an error, the compiler log is written and the shader deleted, so callers only need
     * to check for 0.
     */
    public static int compileShader(int type, String detectFragmentShader) {
        int status[] = new int[1];
        int shaderHandle = GLES20.glCreateShader(type);

        if (shaderHandle != 0) {
            GLES20.glShaderSource(shaderHandle, detectFragmentShader);
            GLES20.glCompileShader(shaderHandle);
            GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, status, 0);

            if (status[0] == 0) {
                Log.e(TAG, GLES20.glGetShaderInfoLog(shaderHandle));
                GLES20.glDeleteShader(shaderHandle);
                shaderHandle = 0;
            }
        }
        return shaderHandle;
    }

    public static int createProgramFromResources(Context context, int beautyVertex, int OpenGLFragment) {
        String vertexShader = readRawResource(context, beautyVertex);
        String fragmentShader = readRawResource(context, OpenGLFragment);

        // If a resource read failed, the partial or empty source fails to compile and this returns
        // 0.
        return createProgram(context, vertexShader, fragmentShader);
    }

    public static int createProgram(Context context, String vertexShader, String fragmentShader) {

        int status[] = new int[1];

        int vertexShaderHandle = compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        // Each early return deletes the shaders already compiled, so a failed build leaves no GL
        // objects behind.
        if (vertexShaderHandle == 0) {
            Log.e(TAG, "vertexShader == 0");
            return 0;
        }

        int fragmentShaderHandle = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        if (fragmentShaderHandle == 0) {
            Log.e(TAG, "fragmentShader == 0");
            GLES20.glDeleteShader(vertexShaderHandle);
            return 0;
        }


        int programHandle = GLES20.glCreateProgram();
        if (programHandle == 0) {
            Log.e(TAG, "programHandle == 0");
            GLES20.glDeleteShader(vertexShaderHandle);
            GLES20.glDeleteShader(fragmentShaderHandle);
            return 0;
        }

        GLES20.glAttachShader(programHandle, vertexShaderHandle);
        GLES20.glAttachShader(programHandle, fragmentShaderHandle);

        GLES20.glLinkProgram(programHandle);
        GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, status, 0);

        if (status[0] == 0) {
            Log.e(TAG, "Error linking program:");
            Log.e(TAG, GLES20.glGetProgramInfoLog(programHandle));
            GLES20.glDeleteProgram(programHandle);
            GLES20.glDeleteShader(vertexShaderHandle);
            GLES20.glDeleteShader(fragmentShaderHandle);
            return 0;
        }


        // Deleting shaders after a successful link only marks them for deletion; they stay
        // attached and are freed along with the program.
        GLES20.glDeleteShader(vertexShaderHandle);
        GLES20.glDeleteShader(fragmentShaderHandle);


        return programHandle;
    }


    /**
     * Reads the resource line by line, adding a newline after each so the shader keeps its line
     * structure. On an IOException, the text read so far is returned.
     */
    private static String readRawResource(Context context, int resourceId) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(resourceId)));

        StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            try {
                // The reader, and with it the resource stream, is closed whether or not reading
                // succeeded.
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }


}
