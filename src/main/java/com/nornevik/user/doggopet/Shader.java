package com.nornevik.user.doggopet;

import android.opengl.GLES20;
import android.renderscript.Matrix4f;
import android.util.Log;

/**
 * Compiles and links a GL program from one or more vertex and fragment sources. Every call here
 * needs a current GL context.
 */
public class Shader {

    // Pointer to the shader program
    private int shaderProgram;

    // Shader error log string
    public String errorLog = "";

    // Did the shader compile successfully?
    public boolean success = false;

    public static Shader current = null;

    public Shader() {

    }

    public Shader(String vSource, String fSource) {
        initShader(new String[] {vSource}, new String[] {fSource});
    }

    public Shader(String vertexFiles[], String fragFiles[]) {
        initShader(vertexFiles, fragFiles);
    }

    // Create the Shader given the contents of a vertex shader file and a fragment shader file
    public void initShader(String vSource, String fSource) {

        initShader(new String[] {vSource}, new String[] {fSource});


    }

    public void initShader(String vertexFiles[], String fragFiles[]) {

        int[] vertexShaders = new int[vertexFiles.length];
        for(int i=0; i<vertexFiles.length; i++) {

            // Create a vertex shader object
            vertexShaders[i] = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
            // Pass in the vertex shader source code
            GLES20.glShaderSource(vertexShaders[i], vertexFiles[i]);
            // Compile the vertex shader
            GLES20.glCompileShader(vertexShaders[i]);

            Log.i("myTag", GLES20.glGetShaderInfoLog(vertexShaders[i]));

            // errorLog is only appended to, so a second initShader call keeps the earlier
            // messages.
            errorLog = errorLog + GLES20.glGetShaderInfoLog(vertexShaders[i]);
        }

        int[] fragmentShaders = new int[fragFiles.length];
        for(int i=0; i<fragFiles.length; i++) {

            // Create a fragment shader object
            fragmentShaders[i] = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
            // Pass in the fragment shader source code
            GLES20.glShaderSource(fragmentShaders[i], fragFiles[i]);
            // Compile the fragment shader
            GLES20.glCompileShader(fragmentShaders[i]);

            Log.i("myTag", GLES20.glGetShaderInfoLog(fragmentShaders[i]));
            Log.i("myTag", "yes");

            errorLog = errorLog + GLES20.glGetShaderInfoLog(fragmentShaders[i]);
        }

        // Create the shader program
        shaderProgram = GLES20.glCreateProgram();
        // Attach vertex shader and fragment shader to the program
        for(int i=0; i<vertexFiles.length; i++) {
            GLES20.glAttachShader(shaderProgram, vertexShaders[i]);
        }
        for(int i=0; i<fragFiles.length; i++) {
            GLES20.glAttachShader(shaderProgram, fragmentShaders[i]);
        }

        // Binds these variable names to the following indexes; they take effect at the link.
        GLES20.glBindAttribLocation(shaderProgram, 0, "a_Vertex");
        GLES20.glBindAttribLocation(shaderProgram, 1, "a_TexCoord");
        GLES20.glBindAttribLocation(shaderProgram, 2, "a_Normal");

        // Link the shader program
        GLES20.glLinkProgram(shaderProgram);

        Log.i("myTag", "INFO: "+GLES20.glGetProgramInfoLog(shaderProgram));

        errorLog = errorLog + GLES20.glGetProgramInfoLog(shaderProgram);
        int[] status = new int[1];
        GLES20.glGetProgramiv(shaderProgram, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {

            // The link failed
            Log.i("myTag", "ERROR CREATING SHADER");
            // success reflects only the link status. Compile messages land in errorLog but do not
            // change it.
            success = false;
        }
        else {
            success = true;
        }

        // Delete shaders
        for(int i=0; i<vertexFiles.length; i++) {
            // Deleting after linking is allowed, because GL keeps attached shaders alive until the
            // program itself is deleted.
            GLES20.glDeleteShader(vertexShaders[i]);
        }

        for(int i=0; i<fragFiles.length; i++) {
            GLES20.glDeleteShader(fragmentShaders[i]);
        }

        // glGetError also clears the recorded error flag.
        Log.i("myTag", "Shader: "+Integer.toString(GLES20.glGetError()));

        bind();

    }
    /**
     * These setters look up the location by name on every call but upload to the current program,
     * so bind() must come first. A name the program lacks yields location -1, which GL ignores.
     */
    void setMat4Uniform(String name, Matrix4f mat) {
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(getShaderProgram(), name), 1, false, mat.getArray(), 0);
    }
    void setUniform1f(String name, float value) { GLES20.glUniform1f(GLES20.glGetUniformLocation(getShaderProgram(), name), value); }
    void setUniform1i(String name, int value) { GLES20.glUniform1i(GLES20.glGetUniformLocation(getShaderProgram(), name), value); }
    void setUniformVec3(String name, Vector3f vec) { GLES20.glUniform3f(GLES20.glGetUniformLocation(getShaderProgram(), name), vec.x, vec.y, vec.z); }
    void setUniformVec4(String name, Vector4f vec) { GLES20.glUniform4f(GLES20.glGetUniformLocation(getShaderProgram(), name), vec.x, vec.y, vec.z, vec.w);}

    public int getShaderProgram() {
        return shaderProgram;
    }
    /**
     * After close the handle is invalid and bind must not be called again.
     */
    public void close() { GLES20.glDeleteProgram(shaderProgram); }
    public void bind() {
        GLES20.glUseProgram(shaderProgram);
    }

    // Update values in the shader
    public void update() {

    }
}
