precision mediump float;

uniform vec4 diffuse;
uniform sampler2D u_Texture;
uniform int textureEnabled;

varying vec2 v_TexCoord;

void main()
{
    if (textureEnabled == 1)
        gl_FragColor = texture2D(u_Texture, v_TexCoord) * diffuse;
    else
        gl_FragColor = diffuse;
}
