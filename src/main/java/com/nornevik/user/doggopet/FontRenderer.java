/*
 * Draws text from a glyph atlas of 10 columns by 5 rows. openGLSetup builds one 50-unit square
 * quad per atlas cell, and renderText draws one quad per character through the 2D renderer's
 * shader. openGLSetup must run before renderText, because renderText relies on fontMap and
 * fontSpriteSheet being filled.
 */
package com.nornevik.user.doggopet;

import android.content.Context;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;

public class FontRenderer {
    private VertexData[] fontMap=new VertexData[50];
    private Texture fontSpriteSheet;
    public void openGLSetup(Context context){
        //Bind texture atlas
        fontSpriteSheet=new Texture(context,R.drawable.fontsheet7,true);

        //Texture map stuff ----- 5 rows of 10 letters
        for(int i=0;i<50;i++){
            float quadSize=50;

            float[] vertices=new float[]{
                    -quadSize/2,-quadSize/2,0.0f,
                    quadSize/2,-quadSize/2,0.0f,
                    -quadSize/2,quadSize/2,0.0f,

                    -quadSize/2,quadSize/2,0.0f,
                    quadSize/2,quadSize/2,0.0f,
                    quadSize/2,-quadSize/2,0.0f,
            };

            // Cell i lies in column i % 10 and row i / 10. For i = 23, u runs from 0.3 to 0.4 and
            // v from 0.4 to 0.6.
            float x= (i%10)/10.0f;
            float y=(i/10)/5.0f;

            float w=1/10.0f;
            float h=1/5.0f;

            //Setup texture coordinates
            float[] tex=new float[]{
                    x+0.0f,y+h,
                    x+w,y+h,
                    x+0.0f,y+0.0f,
                    x+0.0f,y+0.0f,
                    x+w,y+0.0f,
                    x+w,y+h,
            };

            fontMap[i]=new VertexData(vertices,tex);
        }

    }
    public void renderText(Renderer2D renderer2D, Text text){

        Shader shader=renderer2D.shader;

        shader.bind();
        //Sprite texture binding.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        fontSpriteSheet.bind();
        //Rendering

        Matrix4f  m = new Matrix4f();
        m.loadIdentity();

        String[] strings=text.text.toUpperCase().split("\n");
        Vector3f pos=new Vector3f(text.pos);
        float scale=text.scale;
        for(int j=0;j<strings.length;j++) {
            String s = strings[j];

            for (int i = 0; i < s.length(); i++) {
                // Glyphs are spaced 50 * scale apart. When centred, three characters at scale 1
                // land at pos.x - 50, pos.x and pos.x + 50. loadTranslate resets the matrix on
                // every call, so the scale is applied fresh to each glyph.
                if(text.centerText) m.loadTranslate(pos.x + scale * 25.f + 50 * i * scale - s.length() * 25.f * scale, pos.y, pos.z);
                else m.loadTranslate(pos.x + scale * 50.f + 50 * i * scale, pos.y, pos.z);


                m.scale(scale, scale, 1.0f);
                renderer2D.setModel(m);


                // Digits use cells 0 to 9, ':' uses 10, '!' and '.' use 11 and 12, and A to Z use
                // cells 20 to 45. Any other character draws nothing but still takes up a slot.
                if (s.charAt(i) >= '0' && s.charAt(i) <= '9') {
                    fontMap[s.charAt(i) - '0'].draw(shader);
                }else if(s.charAt(i) >= 'A' && s.charAt(i) <= 'Z') {
                    fontMap[(s.charAt(i) - 'A') + 20].draw(shader);
                }else if(s.charAt(i)==':'){
                    fontMap[10].draw(shader);
                }else if(s.charAt(i)=='!'){
                    fontMap[11].draw(shader);
                }else if(s.charAt(i)=='.'){
                    fontMap[12].draw(shader);
                }else if(s.charAt(i)=='-'){
                    fontMap[12].draw(shader);
                }

            }
            pos.y -= 50 * scale;
        }
    }
}
