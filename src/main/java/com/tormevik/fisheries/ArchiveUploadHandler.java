/*
 * Sends one archive file as a multipart HTTP POST to an upload URL supplied by the application
 * object, and reports whether the server accepted it. uploadFile checks the file and has
 * readFileBytes load it fully into memory. It then writes the multipart body, reads the whole
 * reply, and counts the upload as done only when the status is 200 and the body holds a success
 * word. Outcomes and failures go to the application's logger rather than being thrown, so callers
 * see only a boolean.
 */
package com.tormevik.fisheries;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ArchiveUploadHandler extends Handler {

    /**
     * Used only to reach the application object, which supplies the upload URL.
     */
    private Context context;
    private static String soapNamespace = "http://tempuri.org/";
    private static String serviceUrl = "http://203.0.113.10/PACSFishWebService/PACSFishUploadServices.asmx";
    private static String uploadAction = "http://tempuri.org/UploadFile" ;

    private static String uploadMethodName = "UploadFile";

    //The URL of the Script directory where the file gets uploaded, unless FisheriesUploadUrl in the config names another.
    static String scriptUrl = "http://uploads.example/Fisheries/app/web-services/fisheries.php";

    public ArchiveUploadHandler(Context context) {
        super();
        this.context = context;
    }
    
    /**
     * Reads the whole file into memory in 1 KB chunks and returns its bytes, or null if the file
     * cannot be opened or read. The same variable first holds the read chunk and is then replaced
     * by the collected result, so an empty file yields a zero-length array, not null.
     */
    private byte[] readFileBytes(File file)   {
        byte[] buffer = new byte[1024];

        // read file & convert to byte array
        try {
            FisheriesApplication.getLogger().log("WebServiceHandler", "Converting the zip file to byte array: " + file.getAbsolutePath());
            FileInputStream fis = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(fis);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int readNum;

            // read returns -1 only at end of stream. Each pass copies just the readNum bytes read,
            // so a short final chunk, say 300 of 1024, adds no stale bytes.
            while ((readNum = bis.read(buffer, 0, 1024)) != -1) {
                bos.write(buffer, 0, readNum);
            }

            bis.close();

            bos.flush();
            buffer = bos.toByteArray();
            bos.close();
        } catch (FileNotFoundException e) {
            FisheriesApplication.getLogger().log("WebServiceHandler", "FileNotFoundException: Converting the zip file to byte array: " + e.toString());
            e.printStackTrace();
            return null;
        }
        catch (IOException e) {
            FisheriesApplication.getLogger().log("WebServiceHandler", "IOException: Converting the zip file to byte array: " + e.toString());
            e.printStackTrace();
            return null;
        }

        FisheriesApplication.getLogger().log("WebServiceHandler", "The buffer length is: " + buffer.length);

        return buffer;
    }
    
    /**
     * Returns true only when the server answers 200 with a body containing SUCCESS or Success. A
     * missing or non-regular file, a read failure, any other status, or any exception gives false.
     */
    public boolean uploadFile(File file) {
        boolean status = false;
        String zipFilePath;

        // isFile is false both for a missing path and for a directory.
        if (!file.isFile()) {
            FisheriesApplication.getLogger().log("WebServiceHandler","Source File not exist :"+ file.getAbsolutePath());
        }
        else{
        	zipFilePath = file.getAbsolutePath();
        	FisheriesApplication.getLogger().log("WebServiceHandler", "The zip directory path is: " + zipFilePath);

            byte[] buf = readFileBytes(file);
            // A null buffer means readFileBytes has already logged the failure, so nothing is
            // sent.
            if (buf == null) return status;

            FisheriesApplication.getLogger().log("WebServiceHandler", "The length of buffer to send to web service is: " + buf.length);

        	// Code to use simple HTTP transfer. This posts the archive to the upload script
            // as multipart form data.
            String lineEnd = "\r\n";
            String twoHyphens = "--";
            // This boundary must match the one named in the Content-Type header, since the server
            // splits the body on it.
            String boundary = "*****";

            HttpURLConnection conn = null;
            DataOutputStream dos = null;

            try {
                URL url = new URL(((FisheriesApplication) context.getApplicationContext()).getUploadUrl());
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Cache-Control", "no-cache");
                conn.setRequestProperty("ENCTYPE","multipart/form-data");
                conn.setRequestProperty("Content-Type","multipart/form-data;boundary="+boundary);
                // The file name is also sent as a plain request header named fupload, besides the
                // filename inside the form part.
                conn.setRequestProperty("fupload", file.getName());

                dos = new DataOutputStream(conn.getOutputStream());
                // For a file a.zip the body reads: --*****, CRLF, the Content-Disposition line
                // naming field fupload and filename a.zip, a blank line, the raw bytes, CRLF, then
                // --*****-- and CRLF.
                dos.writeBytes(twoHyphens + boundary + lineEnd);
                dos.writeBytes("Content-Disposition: form-data; name=\"fupload\";filename=\""+ file.getName() + "\"" + lineEnd);
                dos.writeBytes(lineEnd);

                dos.write(buf);

                dos.writeBytes(lineEnd);
                dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

                dos.flush();
                // The body must be complete before getInputStream below, which waits for the
                // server's reply.
                dos.close();
                
                InputStream instream = new BufferedInputStream(conn.getInputStream());
                BufferedReader r = new BufferedReader(new InputStreamReader(instream));
                StringBuilder total = new StringBuilder();
                String line;
                // Each line is stored with a newline, because readLine drops the original
                // terminators and the logged text should keep its line breaks.
                while ((line = r.readLine()) != null) {
                    total.append(line).append('\n');
                }
                
                r.close();
                
                String response = total.toString();
                FisheriesApplication.getLogger().log("WebServiceHandler", "HTTP Response is : " + response);
                instream.close();

                int response_status = conn.getResponseCode();
                String response_msg = conn.getResponseMessage();

                FisheriesApplication.getLogger().log("WebServiceHandler", "HTTP Response is : Code - "+ Integer.toString(response_status) + ", " + "Message - " + response_msg);

                if (response_status == HttpURLConnection.HTTP_OK) {
                	// The match is case-sensitive: a reply of "Upload Success" returns true, while
                	// a reply containing only lower-case "success" does not.
                	if(response.contains("SUCCESS") || response.contains("Success")){
                		FisheriesApplication.getLogger().log("WebServiceHandler", "The transaction with archive " + file.getName() + " is uploaded successfully");
                		return true;
                	}
                	else{
            			FisheriesApplication.getLogger().log("WebServiceHandler", "Error Uploading archive " + file.getName() + ". The response from server is: " + response);
                	}
                }
                else if (response_status >= 400) {
        			FisheriesApplication.getLogger().log("WebServiceHandler", "Error Uploading archive " + file.getName() + ". The response from server is: " + response);
                }
            } catch (MalformedURLException ex) {
                FisheriesApplication.getLogger().log("WebServiceHandler", "Exception sending Data Over URL. " + "MalformedURLException Exception : check script url.");
                FisheriesApplication.getLogger().log("WebServiceHandler", "Exception: " + ex.getMessage());
            } catch (Exception ex) {
                FisheriesApplication.getLogger().log("WebServiceHandler", "Exception sending Data Over URL.");
                FisheriesApplication.getLogger().log("WebServiceHandler", "Exception: " + ex.getMessage());
            } finally {
                conn.disconnect();
            }

        }
        return status;    	
    }

}
