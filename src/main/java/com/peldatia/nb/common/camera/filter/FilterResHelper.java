/*
 * Reads a resource stream fully into memory and turns it into one of three results: an
 * AES/CBC/PKCS5Padding decryption decoded as a UTF-8 string, or comma-separated text parsed into a
 * float or a short array. Each method first copies the stream in 1024-byte chunks into a
 * ByteArrayOutputStream. An IOException is only logged, and the method goes on with whatever bytes
 * arrived. The stream is read to its end but not closed, so the caller keeps ownership of it.
 */
package com.peldatia.nb.common.camera.filter;

import android.util.Base64;
import android.util.Log;

import com.peldatia.nb.common.util.SnowCommon;
import com.snowcorp.snow.camera.gl.OpenGlUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FilterResHelper {

    /**
     * This 16-byte IV matches the AES block size and is reused by every decryption, so the data
     * must have been encrypted with the same IV.
     */
    private static final byte[] initVector = new byte[16];

    public static String decryptToString(InputStream inStream) {

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] b = new byte[1024];
        int readBytes;
        try {
            while ((readBytes = inStream.read(b)) != -1) {
                out.write(b, 0, readBytes);
            }
            out.flush();

        } catch (IOException e) {
            Log.e(OpenGlUtils.class.getName(), "FilterResHelper.decodeToString IOException : " + e.getStackTrace());
        }

        String result = null;
        try {
            // the AES key is built by xor-ing the decoded constant with a value from native code
            String ak = (new String(Base64.decode("JzX9GJCOZIReJFFbbDy4AUfdW63ATpsU", Base64.DEFAULT), "UTF-8"));
            // The key bytes are the Base64 decoding of the StringXorCalc result, so that result
            // must be Base64 text of 16, 24 or 32 bytes, or init throws and the method returns
            // null.
            SecretKeySpec skeySpec = new SecretKeySpec(Base64.decode(SnowCommon.StringXorCalc(ak, SnowCommon.stringFromJNI("JzX9GJCOZIReJFFbbDy4AUfdW63ATpsU")), Base64.DEFAULT), "AES");
            IvParameterSpec iv = new IvParameterSpec(initVector);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            // The whole ciphertext goes through one doFinal call, and a length that isn't a
            // multiple of 16 or bad padding throws here.
            result = new String(cipher.doFinal(out.toByteArray()), Charset.forName("UTF-8"));
        }
        catch (Exception e) {
            // decryption failure yields null
            result = null;
        }

        return result;
    }

    public static float [] parseFloatArray(InputStream inStream) {

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] b = new byte[1024];
        int readBytes;
        try {
            while ((readBytes = inStream.read(b)) != -1) {
                out.write(b, 0, readBytes);
            }
            out.flush();

        } catch (IOException e) {
            Log.e(OpenGlUtils.class.getName(), "##OpenGlUtils.convertTextureCoord IOException : " + e.getStackTrace());
        }

        // Bytes are decoded with the platform default charset; for example, the text "0.5, 1,-2"
        // splits into three tokens and yields {0.5f, 1.0f, -2.0f}.
        String result = out.toString();

        // String.split drops trailing empty tokens, so "1,2," gives two values, but an empty
        // stream gives one empty token, and Float.valueOf throws NumberFormatException.
        String[] splitValues = result.split(",");

        int length = splitValues.length;

        float[] values = new float[length];

        int idx = 0;
        for (String splitValue : splitValues) {
            values[idx++] = Float.valueOf(splitValue.trim());
        }

        return values;
    }

    public static short [] parseShortArray(InputStream inStream) {

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] b = new byte[1024];
        int readBytes;
        try {
            while ((readBytes = inStream.read(b)) != -1) {
                out.write(b, 0, readBytes);
            }
            out.flush();

        } catch (IOException e) {
            Log.e(OpenGlUtils.class.getName(), "##OpenGlUtils.convertTriangleIndex IOException : " + e.getStackTrace());
        }

        String result = out.toString();

        String[] splitValues = result.split(",");

        int length = splitValues.length;

        short[] values = new short[length];

        int idx = 0;
        for (String splitValue : splitValues) {
            // After trimming, each token must fit in -32768..32767, or Short.valueOf throws
            // NumberFormatException out of this method.
            values[idx++] = Short.valueOf(splitValue.trim());
        }

        return values;
    }


}
