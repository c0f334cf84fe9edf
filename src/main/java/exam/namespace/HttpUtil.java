/*
 * Fetches text over HTTP. httpGet uses HttpURLConnection, and httpPost uses the Apache
 * DefaultHttpClient with form-encoded UTF-8 parameters. Both read the shared
 * Kaoshi_zcpgActivity.networkState; the value 2 sends the request through the fixed proxy host
 * instead of going direct. Neither method throws: on any exception httpGet returns an empty string
 * and httpPost returns a fixed failure text, so callers test the reply's content. httpPost also
 * adds each reply's size to Kaoshi_zcpgActivity.trafficBytes.
 */
package exam.namespace;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public final class HttpUtil {
    public static String httpGet(String urlStr) {
        try {
            URL url = new URL(urlStr);
            HttpURLConnection con;
            if (Kaoshi_zcpgActivity.networkState == 2) {
                // Route through the WAP gateway, passing the real host in a header
                String online_url = "http://10.0.0.172" + url.getPath();
                URL myURL3 = new URL(online_url);
                con = (HttpURLConnection) myURL3.openConnection();
                con.setRequestProperty("X-Online-Host", url.getHost());
            } else {
                con = (HttpURLConnection) url.openConnection();
            }
            con.setRequestMethod("GET");
            // Only a 5 second connect timeout is set here.
            con.setConnectTimeout(5 * 1000);
            InputStream inStream = con.getInputStream();
            byte[] data = readStream(inStream);
            // The body is read whole by readStream and then decoded as UTF-8.
            return new String(data, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a bad URL or an error status that makes getInputStream throw,
            // gives an empty string.
            return "";
        }
    }

    public static String httpPost(String url, List params) {
        try {
            URL urlx = new URL(url);
            String host = urlx.getHost();
            String path = urlx.getPath();
            HttpResponse httpResponse;
            if (Kaoshi_zcpgActivity.networkState == 2) {
                // Only the host and path of url reach this request, both sent on port 80, so a
                // query string or another port in url is not used.
                HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
                HttpHost target = new HttpHost(host, 80, "http");
                HttpPost httpPost = new HttpPost(path);
                // This branch relies on the entity's own content type and does not add the header
                // set in the direct branch.
                httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpParams hp = httpClient.getParams();
                // 15000 ms applies both to connecting and to waiting for data.
                hp.setParameter("http.connection.timeout", 15000);
                hp.setParameter("http.socket.timeout", 15000);
                httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                httpResponse = httpClient.execute(target, httpPost);
            } else {
                HttpPost httpPost = new HttpPost(url);
                // A null or empty params list sends the POST with no body.
                if (params != null && params.size() > 0) {
                    httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                }
                httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=\"UTF-8\"");
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpParams hp = httpClient.getParams();
                hp.setParameter("http.connection.timeout", 15000);
                hp.setParameter("http.socket.timeout", 15000);
                httpResponse = httpClient.execute(httpPost);
            }

            StringBuilder sb = new StringBuilder();
            // The entity is read with the platform default charset. readLine drops line breaks, so
            // a reply with several lines is returned as one joined line.
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
            String line = reader.readLine();
            while (line != null) {
                sb.append(line);
                line = reader.readLine();
            }

            String rs = sb.toString();
            byte[] bytes = rs.getBytes();
            // Each successful post adds its reply's byte length plus 100 to the shared traffic
            // total; for a 900-byte reply the total grows by 1000.
            Kaoshi_zcpgActivity.trafficBytes = Kaoshi_zcpgActivity.trafficBytes + (bytes.length + 100);
            System.out.println("下载数据完成 load_web ." + bytes.length);
            return rs;
        } catch (Exception e) {
            // The first pass already returns the fixed failure text, which callers see as a reply
            // without their success marker.
            for (; ; ) {
                System.out.println("downloadhtml失败：" + e.toString());
                try {
                    return "读取失败";
                } catch (Exception e2) {
                    e = e2;
                }
            }
        }
    }

    private static byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // Copies 1024 bytes at a time until read returns -1, then closes the stream itself.
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        inStream.close();
        return outStream.toByteArray();
    }
}
