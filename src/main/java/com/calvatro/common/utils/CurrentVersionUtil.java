/*
 * Resolves a single version string once, when the class is loaded, and keeps it in a static field
 * for getCurrentVersion. The SVN-Revision main attribute of a classpath manifest wins. Failing
 * that, the currentversion key of codeversion.properties is parsed as a long, and every other
 * outcome leaves "0". setCurrentVersion can overwrite the result afterwards.
 */
package com.calvatro.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CurrentVersionUtil {
  public static final String CURRENAT_VERSION__CACHE_KEY = "currentVersion";
  private static final Log LOG = LogFactory.getLog(CurrentVersionUtil.class);
  private static String currentVersion = null;
  
  public static void flushCurrentVersion(){
  }
  
  public static void initCurrentVersion() {
    //read manifest
    // This is the first MANIFEST.MF the class loader finds, which need not come from the jar
    // holding this class.
    try (InputStream manifestStream = CurrentVersionUtil.class.getResourceAsStream("/META-INF/MANIFEST.MF")) {
        if(manifestStream != null){
          Manifest manifest = new Manifest(manifestStream);
          Attributes attributes = manifest.getMainAttributes();
          String impVersion = attributes.getValue("SVN-Revision");
          // A manifest without this attribute falls through to the properties file rather than
          // yielding "0".
          if(impVersion != null){
            currentVersion = impVersion;
            return;
          }
        }
    } catch (IOException e) {
      //do nothing
    }
    InputStream propStream = null;
    try{
      propStream = CurrentVersionUtil.class.getResourceAsStream("/codeversion.properties");
      if (propStream != null) {
          Properties prop = new Properties();
          prop.load(propStream);
          String currentversionStr = prop.getProperty("currentversion");
          if(null == currentversionStr){
            currentVersion = "0";
            return ;
          }
          try{
            // Round-tripping through Long normalises the text: "0042" becomes "42" and "+7"
            // becomes "7", while " 12" or "1.0" throw and fall back to "0".
            currentVersion = Long.toString(Long.parseLong(currentversionStr));
          }catch(NumberFormatException nfe){
            currentVersion = "0";
            return;
          }
        }else{
          currentVersion = "0";
          return;
        }
    } catch (IOException e) {
      LOG.info(e.toString());
      currentVersion = "0";
    }finally{
      try{
        if(propStream != null){
          propStream.close();
        }
      }catch(Exception e1){
        LOG.error(e1.toString());
      }
    }
  }

  public static String getCurrentVersion() {
    return currentVersion;
  }

  public static void setCurrentVersion(String currentVersion) {
    CurrentVersionUtil.currentVersion = currentVersion;
  }

  static {
    // Runs once at class initialisation, so the value is ready before any getter call.
    initCurrentVersion();
  }
}
