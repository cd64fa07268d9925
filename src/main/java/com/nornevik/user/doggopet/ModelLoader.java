/*
 * Parses Wavefront OBJ text, read whole from an asset, into flat float arrays ready for drawing.
 * Faces are de-indexed: each face corner becomes its own output vertex, so a vertex shared by
 * several faces is copied once per use. LoadModel returns positions and texture coordinates,
 * aligned corner by corner, inside a VertexData. GetModelVertices returns the positions alone.
 * Both read the text one line at a time, sort lines by prefix into temporary lists, then expand
 * the face indices.
 */
package com.nornevik.user.doggopet;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

public class ModelLoader {

    /**
     * Faces must be triangles written as v/vt/vn: only the first three corners of an "f" line are
     * read, and each corner must split on "/" into three numeric fields, so a form like "1//2"
     * throws NumberFormatException. Tokens must be separated by single spaces, since split(" ")
     * turns doubled spaces into empty fields.
     */
    public static VertexData LoadModel(String assetName) {


        Log.i("myTag","starting to read file");
        String modelAsText = Util.readAsset(assetName);
        Log.i("myTag","finished reading file");

        ArrayList<Integer> vertexIndices = new ArrayList<>();
        ArrayList<Integer> uvIndices = new ArrayList<>();
        ArrayList<Integer> normalIndices = new ArrayList<>();

        ArrayList<Vector3f> verticesTemp = new ArrayList<>();
        ArrayList<Vector3f> normalsTemp = new ArrayList<>();
        ArrayList<Vector2f> uvsTemp = new ArrayList<>();

        BufferedReader reader = new BufferedReader(new StringReader(modelAsText));

        while(true)
        {
            try {
                String line = reader.readLine();
                if(line == null)
                {
                    break;
                }
                else
                {
                    // Each prefix ends in a space, so "vt" and "vn" lines never match the "v "
                    // case.
                    if(line.startsWith("v "))
                    {
                        // parts[0] is the tag and x, y, z follow; any fourth coordinate is
                        // ignored.
                        String parts[] = line.split(" ");
                        verticesTemp.add(new Vector3f(Float.valueOf(parts[1]),Float.valueOf(parts[2]),Float.valueOf(parts[3])));
                    }
                    else if(line.startsWith("vt "))
                    {
                        String parts[] = line.split(" ");
                        // Only u and v are kept from a texture-coordinate line.
                        uvsTemp.add(new Vector2f(Float.valueOf(parts[1]),Float.valueOf(parts[2])));
                    }
                    else if(line.startsWith("vn "))
                    {
                        String parts[] = line.split(" ");
                        normalsTemp.add(new Vector3f(Float.valueOf(parts[1]),Float.valueOf(parts[2]),Float.valueOf(parts[3])));
                    }
                    else if(line.startsWith("f "))
                    {
                        // For "f 1/2/3 4/5/6 7/8/9", this adds 1, 4, 7 to vertexIndices, 2, 5, 8
                        // to uvIndices and 3, 6, 9 to normalIndices.
                        String parts[] = line.split(" ");
                        String verts1[] = parts[1].split("/");
                        String verts2[] = parts[2].split("/");
                        String verts3[] = parts[3].split("/");
                        vertexIndices.add(Integer.valueOf(verts1[0]));
                        vertexIndices.add(Integer.valueOf(verts2[0]));
                        vertexIndices.add(Integer.valueOf(verts3[0]));

                        uvIndices.add(Integer.valueOf(verts1[1]));
                        uvIndices.add(Integer.valueOf(verts2[1]));
                        uvIndices.add(Integer.valueOf(verts3[1]));

                        normalIndices.add(Integer.valueOf(verts1[2]));
                        normalIndices.add(Integer.valueOf(verts2[2]));
                        normalIndices.add(Integer.valueOf(verts3[2]));

                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Log.i("myTag","finished scanning file");

        // There is one output vertex per face corner, so n triangles give 9n position floats and
        // 6n texture floats.
        float[] vertices = new float[vertexIndices.size()*3];
        float[] uvs = new float[uvIndices.size()*2];

        for (int i = 0;i<vertexIndices.size();i++)
        {
            // OBJ indices start at 1, so index 1 reads verticesTemp.get(0); a zero or negative
            // index throws.
            vertices[i*3] = verticesTemp.get(vertexIndices.get(i)-1).x;
            vertices[i*3 + 1] = verticesTemp.get(vertexIndices.get(i)-1).y;
            vertices[i*3 + 2] = verticesTemp.get(vertexIndices.get(i)-1).z;

        }

        for (int i = 0;i<uvIndices.size();i++)
        {
            uvs[i*2] = uvsTemp.get(uvIndices.get(i)-1).x;
            uvs[i*2 + 1] = uvsTemp.get(uvIndices.get(i)-1).y;


        }


        // Corner i sits at vertices[3i..3i+2] and uvs[2i..2i+1].
        return new VertexData(vertices,uvs);


    }

    /**
     * Uses the same parsing but reads only the first field of each corner, so plain "f 1 2 3"
     * faces work as well as slashed ones; "vt" and "vn" lines are skipped.
     */
    public static float[] GetModelVertices(String assetName) {


        String modelAsText = Util.readAsset(assetName);


        ArrayList<Integer> vertexIndices = new ArrayList<>();


        ArrayList<Vector3f> verticesTemp = new ArrayList<>();


        BufferedReader reader = new BufferedReader(new StringReader(modelAsText));

        while(true)
        {
            try {
                String line = reader.readLine();
                if(line == null)
                {
                    break;
                }
                else
                {
                    if(line.startsWith("v "))
                    {
                        String parts[] = line.split(" ");
                        verticesTemp.add(new Vector3f(Float.valueOf(parts[1]),Float.valueOf(parts[2]),Float.valueOf(parts[3])));
                    }

                    else if(line.startsWith("f "))
                    {
                        String parts[] = line.split(" ");
                        String verts1[] = parts[1].split("/");
                        String verts2[] = parts[2].split("/");
                        String verts3[] = parts[3].split("/");
                        vertexIndices.add(Integer.valueOf(verts1[0]));
                        vertexIndices.add(Integer.valueOf(verts2[0]));
                        vertexIndices.add(Integer.valueOf(verts3[0]));


                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Nine floats per triangle, one x, y, z triple for each corner.
        float[] vertices = new float[vertexIndices.size()*3];

        for (int i = 0;i<vertexIndices.size();i++)
        {
            vertices[i*3] = verticesTemp.get(vertexIndices.get(i)-1).x;
            vertices[i*3 + 1] = verticesTemp.get(vertexIndices.get(i)-1).y;
            vertices[i*3 + 2] = verticesTemp.get(vertexIndices.get(i)-1).z;

        }





        return vertices;


    }

}
