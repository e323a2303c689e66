/*
 * Sends form POST requests and multipart uploads and returns the response body as a string.
 * Request picks the transport by URL scheme: httpsQuery uses HttpsURLConnection, while httpQuery
 * uses a fresh Apache DefaultHttpClient. httpUpload builds a multipart entity on a client from
 * getNewHttpClient. Each path reads its fields from an HttpParameter, logs request and response
 * through writeLog, and keeps no state between calls.
 */
package com.alvalix.service;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.Charset;


import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpRequest {

    private static final String TAGREQUEST = "HttpRequest : Request";
    private static final String TAGRESPONSE = "HttpRequest : Response";

    public static String GET = "GET";
    public static String POST = "POST";
    public static String POSTFILE = "POSTFILE";

    /**
     * Only POST is served; GET, POSTFILE or any other value returns null, and matching is
     * case-sensitive, so "post" also returns null. method must not be null because equals is
     * called on it.
     */
    public static String Request(String url, HttpParameter dataValue, String method) {
        String mres = "";

        if (method.equals(POST)) {
            if (url.indexOf("https") == 0) {
                mres = httpsQuery(url, dataValue);
            } else if (url.indexOf("http") == 0) {
                mres = httpQuery(url, dataValue);
            } else {
                mres = "";
            }
        } else {
            mres = null;
        }
        return mres;
    }

    private static String RequestUpload(String url, HttpParameter dataValue, String[] filepath) throws ClientProtocolException, IOException {
        return httpUpload(url, dataValue, filepath);
    }


    private static String httpQuery(String urlPost, HttpParameter dataValue) {
        String result;
        try {

            // A missing parameter set becomes an empty HttpParameter so the entity and log line
            // below can still be built.
            if (dataValue == null) {
                dataValue = new HttpParameter();
            }

            HttpPost httppost = new HttpPost(urlPost);
            // The body is url-encoded from getParamSet in UTF-8; the logged text comes separately
            // from getParamAsQuery.
            httppost.setEntity(new UrlEncodedFormEntity(dataValue.getParamSet(), HTTP.UTF_8));
            String requestParam = dataValue.getParamAsQuery();
            writeLog.LogI(TAGREQUEST, urlPost + " : " + requestParam);
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(httppost);
            // The status code is not checked, so an error page's body is returned like any other
            // response.
            String strReval = EntityUtils.toString(httpResponse.getEntity());

            writeLog.LogI(TAGRESPONSE, strReval);

            result = strReval;
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    private static String httpsQuery(String urlPost, HttpParameter dataValue) {

        String httpResponse = "";
        HttpsURLConnection con = null;
        BufferedWriter bw = null;
        try {

            URL url = new URL(urlPost);
            con = (HttpsURLConnection) url.openConnection();
            // A read stalling for 10 s or a connect taking over 15 s throws, and the catch turns
            // that into null.
            con.setReadTimeout(10000);
            con.setConnectTimeout(15000);
            con.setRequestMethod("POST");

            con.setDoInput(true);
            con.setDoOutput(true);

            if (dataValue == null) {
                dataValue = new HttpParameter();
            }
            String requestParam = dataValue.getParamAsQuery();
            writeLog.LogI(TAGREQUEST, urlPost + " : " + requestParam);
            bw = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), HTTP.UTF_8));

            // Here the body is the getParamAsQuery text itself, not the form entity that httpQuery
            // sends.
            bw.write(requestParam);
            bw.close();

            con.connect();
            BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String s;
            // readLine drops line endings, so a reply of "a\nb" comes back as "ab"; this reader
            // uses the platform default charset.
            while ((s = br.readLine()) != null) {
                httpResponse += s;
            }
            writeLog.LogI(TAGRESPONSE, httpResponse);

            br.close();
            con.disconnect();
        } catch (Exception e) {
            httpResponse = null;
            if (con != null)
                con.disconnect();

            try {
                if (bw != null)
                    bw.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } finally {
            if (con != null)
                con.disconnect();

            try {
                if (bw != null)
                    bw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return httpResponse;

    }

    /**
     * Unlike the query methods, failures here propagate as exceptions rather than a null result.
     */
    public static String httpUpload(String urlPost, HttpParameter dataValue, String[] filepath) throws ClientProtocolException, IOException {
        HttpPost httppost = new HttpPost(urlPost);
        HttpClient httpClient = getNewHttpClient();
        MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        int i = 0;
        if (dataValue != null) {

            // Each parameter becomes a UTF-8 text part, paired by index from getParamName and
            // getParamValue.
            for (i = 0; i < dataValue.getParamSet().size(); i++) {
                multipartEntity.addPart(dataValue.getParamName(i), new StringBody(dataValue.getParamValue(i), Charset.forName(HTTP.UTF_8)));
            }
            writeLog.LogI(TAGREQUEST, urlPost + " : " + dataValue.getParamAsQuery());
        }
        if (filepath != null) {

            File file = null;
            FileBody fileBody = null;
            for (i = 0; i < filepath.length; i++) {
                file = new File(filepath[i]);
                fileBody = new FileBody(file);
                // Every file uses the same part name, so several paths produce repeated
                // file_content parts in path order.
                multipartEntity.addPart("file_content", fileBody);
                writeLog.LogI(TAGREQUEST, filepath[i]);
            }
        }

        httppost.setEntity(multipartEntity);
        HttpResponse response = httpClient.execute(httppost);
        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), HTTP.UTF_8));
        String sResponse;
        StringBuilder s = new StringBuilder();

        while ((sResponse = reader.readLine()) != null) {
            s = s.append(sResponse);
        }
        reader.close();
        // Shutting down releases the connections of the client built for this one call.
        httpClient.getConnectionManager().shutdown();
        String text = null;
        if (s.toString() != null) {
            writeLog.LogI(TAGRESPONSE, s.toString());
            text = s.toString();
        }

        return text;
    }

    /**
     * Only the first and last characters are checked: "{abc}" passes, while " {}" with a leading
     * space and "[1}" fail; null or empty input returns false.
     */
    public static boolean isJSONformatted(String strJSON) {

        if (TextUtils.isEmpty(strJSON)) {
            return false;
        }

        if ((strJSON.startsWith("{") && strJSON.endsWith("}"))
                || (strJSON.startsWith("[") && strJSON.endsWith("]"))) {
            return true;
        }
        return false;
    }

    private static HttpClient getNewHttpClient() {
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            // Strict verification rejects HTTPS hosts whose name does not match the server
            // certificate.
            sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            // Plain http goes to port 80 and https to 443 unless the URL names another port.
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            // If setup throws, a default client without these settings is returned.
            return new DefaultHttpClient();
        }
    }

}
