package elmelio.games.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import elmelio.utility.BitmapUtils;

/**
 * Sends and assembles player avatars through network messages
 *
 */
public class AvatarManager {
  
  /**
   * Payload bytes per message. Each message also carries a 2-byte header, type then counter, so a
   * full message is 1352 bytes.
   */
  private static int PACKAGE_SIZE = 1350;
  
  /**
   * Counter value that marks the last package of an avatar.
   */
  public static byte MAX_COUNTER = 127;
  
  /**
   * Counters in arrival order, for example "0;1;127;".
   */
  public String checkSum = "";
  
  /**
   * Byte array output stream for concatenating incoming data
   * of any size
   */
  private ByteArrayOutputStream receivedData = new ByteArrayOutputStream(10000);
  
  /**
   * Bitmap assembled from incoming data
   */
  private Bitmap receivedBitmap = null;
  
  /**
   * Is set to true when data is collected
   */
  private boolean isCollected = false;        
  
  //=====================================================
  
  /**
   * Take incoming network message and add its data to some other data array
   * @param rtm incoming network message
   * @return operation result
   */
  public boolean checkAndAppendAvatar(RealTimeMessage rtm) {
    
    if (rtm == null) return false;
    
    return checkAndAppendAvatar(rtm.getMessageData()); 
  }
  
  /**
   * Take incoming network message raw data and add its data to some other data array
   * @param messageData incoming network message raw data
   * @return operation result
   */
  public boolean checkAndAppendAvatar(byte[] messageData) {
    if (messageData == null) return false;
    
    if (messageData == null || messageData.length < 2)
      return false;
    
    // Only messages whose first byte is the avatar type are taken.
    if ((byte)OnlineGameMessageType.Avatar.toChar() != messageData[0])
      return false;
    
    // Once an avatar is assembled, further avatar messages are accepted but ignored until
    // resetData.
    if (isCollected) 
      return true;
    
    // an avatar is sent in at most MAX_COUNTER + 1 packages of PACKAGE_SIZE bytes
    if (receivedData.size() + (messageData.length - 2) > (MAX_COUNTER + 1) * PACKAGE_SIZE) {
      // Past 128 * 1350 = 172800 bytes everything received so far is discarded.
      resetData();
      return false;
    }
        
    checkSum += messageData[1] + ";";
    
    // Payloads are concatenated in arrival order; counters are not checked for order or gaps.
    receivedData.write(messageData, 2, messageData.length - 2);
    
    if (messageData[1] == MAX_COUNTER) {
      // If decoding fails, the data is kept and isCollected stays false, so later packages keep
      // appending.
      collectAvatar();
    }
    
   
    return true;
  }
  
  /**
   * Get all accumulated data, supposed to be transferred
   * to server
   * @return byte array of data
   */
  public byte[] getData() {
    return receivedData.toByteArray();
  }
  
  /**
   * Get avatar, assembled from all accumulated data,
   * if all banches have been collected (null otherwise)
   * @return
   */
  public Bitmap getAvatar() {
    if (!isCollected || receivedBitmap == null)
      return null;
    
    return receivedBitmap;
  }
  
  /**
   * On success the buffer is replaced, so getData returns an empty array afterwards. checkSum is
   * kept.
   */
  private Bitmap collectAvatar() {
    //collect data into bitmap
    try {
      receivedBitmap = BitmapUtils.bytesToBitmap(receivedData.toByteArray());
      
      if (receivedBitmap == null || receivedBitmap.getHeight() <= 0 || receivedBitmap.getWidth() <= 0) {
        receivedBitmap = null;
      }
      else {        
        //output stream for collecting data
        receivedData.flush();
        receivedData = new ByteArrayOutputStream(10000);
        
        isCollected = true;
      }
      
    }
    catch(Exception ex) {
      ex.printStackTrace();
      return null;
    }
    
    return receivedBitmap;
  }
  
  public boolean isAvatarCollected() {
    return isCollected;
  }
  
  public void resetData() {
    try {
    isCollected = false;
    receivedBitmap = null;
    receivedData.flush();
    receivedData = new ByteArrayOutputStream(10000);
    checkSum = "";
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Returns null if connecting, reading or decoding fails. Both streams are closed either way.
   */
  private static Bitmap loadBitmap(String url) {
    Bitmap bm = null;
    InputStream is = null;
    BufferedInputStream bis = null;
    try {
        URLConnection conn = new URL(url).openConnection();
        conn.connect();
        is = conn.getInputStream();
        bis = new BufferedInputStream(is, 8192);
        bm = BitmapFactory.decodeStream(bis);
    } catch (Exception e) {
      e.printStackTrace();       
    } finally {
        if (bis != null) {
            try {
                bis.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
        }
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
        }        
    }
    return bm;
  }  
  
  /**
   * Prepends the 2-byte header; a 1350-byte slice becomes 1352 bytes.
   */
  private static byte[] prepareBanch(byte counter, byte[] data) {
    byte[] resultData = new byte[data.length + 2];
    resultData[0] = (byte)OnlineGameMessageType.Avatar.toChar();
    resultData[1] = (byte)counter;
    
    for (int i = 2; i < resultData.length; i++) {
      resultData[i] = data[i-2];
    }
    
    return resultData;
  }
  
  public static void sendAvatar(String url, BoardGameOnlineGameManager online) 
  {
    // A null URL, or an image that fails to load, sends nothing.
    if (url != null) {
      Bitmap bmp = AvatarManager.loadBitmap(url); 
      sendAvatar(bmp, online);
    }
  }
  
  public static void sendAvatar(Bitmap bmp, BoardGameOnlineGameManager online) 
  {
    if (bmp != null) {
      
      // Compressed at quality 80; an empty result sends nothing, because the loop never runs.
      byte[] rawData = BitmapUtils.bitmapToCompressedBytes(bmp, 80);
      
      int from = 0, count = 0;
      count = rawData.length;
      byte counter = 0;
      
      int i = 0;
      if (rawData.length < PACKAGE_SIZE)
        i = rawData.length;
      else
        i = PACKAGE_SIZE;
      
      byte[] pack = null;                      
      
      // the last package is marked with MAX_COUNTER
      while (from < rawData.length) {
        
        pack = Arrays.copyOfRange(rawData, from, i);
        
        from = i;
        
        // With 3000 bytes the slices are [0,1350), [1350,2700) and [2700,3000), sent with counters
        // 0, 1 and 127. Data under PACKAGE_SIZE goes as a single package with counter 127.
        if (PACKAGE_SIZE + i > count)
          i = count;
        else
          i += PACKAGE_SIZE;
        
        if (from < rawData.length) {
          
          pack = prepareBanch(counter, pack);
          counter++;
        }
        else {
          pack = prepareBanch(MAX_COUNTER, pack);
        }
        
        online.sendAndWaitMessage(pack);
      }
    }
  }    

}
