/*
 * Determines a project name and version for the running code, starting from the defaults "unknown"
 * and "0". Class loading runs init, which first reads the Build Information section of a web app's
 * META-INF/MANIFEST.MF and then loads codeversion.properties from the classpath root. Manifest
 * values win: a property only replaces a name or version still at its default. The loaded
 * properties also stay available by key through getCodeVersionProperty.
 */
package com.calvatro.common.utils;

import com.calvatro.common.utils.string.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectUtils {
	
	private static final Logger LOG = LoggerFactory.getLogger(ProjectUtils.class);
	
	public static final String DEFAULT_PROJECT_NAME = "unknown";
	public static final String DEFAULT_CURRENT_VERSION = "0";
	private static String currentVersion = DEFAULT_CURRENT_VERSION;
	private static String projectName = DEFAULT_PROJECT_NAME;
	private static String CODE_PROP_FILENAME = "codeversion.properties";
	public static final String SVN_COMMITTEDREVISION = "build.version";
	public static final String PROJECT_NAME = "project.name";

	public static final String MANIFEST_FILENAME="/META-INF/MANIFEST.MF";
	public static final String MANIFEST_SECTION_BUILD_INFO="Build Information";
	
	private static String BUILD_INFO_ENTRY_PROJECT = "Project";
	private static String BUILD_INFO_ENTRY_SVNREVISION = "_svnRevision";
	private static String BUILD_INFO_ENTRY_GITREVISION = "_gitRevision";
	/**
	 * Build Information section of the manifest; stays null when no web layout, file or section is
	 * found.
	 */
	private static Attributes buildInfoAttrs = null;

  	/**
  	 * Shared by every load, so a repeated init adds to or overwrites keys rather than replacing
  	 * the whole set.
  	 */
  	private static Properties codeVersionProperties =new Properties();
	
	static {
		init();
	}
	
  	/**
  	 * Order matters: the manifest must be read first so that hasInit can see its values and keep
  	 * them.
  	 */
  	public static void init(){
		initManifest();
		initCodeVersionProp();
  	}
  	
	public static void initManifest(){
		// This is the classpath root, or empty when no directory is one, as from packaged jars.
		// Under a web app it ends in WEB-INF/classes, so two parent steps reach the web app root
		// that holds META-INF/MANIFEST.MF.
		URL root = ProjectUtils.class.getResource("/");
		String pathStr = root == null ? "" : root.getPath();
	    File path = new File(pathStr);
		// Only a classpath root whose path contains WEB-INF anywhere is handled; otherwise nothing
		// is read here and buildInfoAttrs keeps its value.
		if(pathStr.indexOf("WEB-INF")!= -1){
			// web加载方式。
			File webinf = path.getParentFile();
			if(webinf.exists()){
				File parent = webinf.getParentFile();
				File manifest = new File(parent,MANIFEST_FILENAME);
				if(manifest.exists()){
					InputStream mfStream=null;
					try {
						mfStream = new FileInputStream(manifest);
						Manifest mf = new Manifest(mfStream);
						// getAttributes returns null when the manifest has no such section, and
						// the decide step then changes nothing.
						buildInfoAttrs = mf.getAttributes(MANIFEST_SECTION_BUILD_INFO);
						decideProjectNameAndVersionFromManifest();
						
					} catch (FileNotFoundException e) {
						LOG.warn("读取manifest文件异常.");
					} catch (IOException e) {
						LOG.warn("读取manifest文件异常.");
					}finally{
						try{
							if(mfStream != null ){
								mfStream.close();
							}
						}catch(Exception e1){
							LOG.error("文件输入流关闭异常.");
						}
					}
				}
			}
		}
	}
	
	private static void initCodeVersionProp(){
		InputStream propStream=null;
		try{
		  	propStream = ProjectUtils.class.getResourceAsStream("/" + CODE_PROP_FILENAME);
		  	if(propStream != null){
		  		codeVersionProperties.load(propStream);
		  		String currentversionStr = codeVersionProperties.getProperty(SVN_COMMITTEDREVISION);
		  		// hasInit is true once the manifest has set a non-default version, so the property
		  		// is skipped; the warning below also fires in that case.
		  		if(isValid(currentversionStr) && !hasInit(currentVersion,DEFAULT_CURRENT_VERSION)){
		  			currentVersion = currentversionStr;
		  		}else{
		  			//如果版本号没找到，则报warn。
		  			LOG.warn(CODE_PROP_FILENAME+"未找到配置项:"+SVN_COMMITTEDREVISION);
		  		}
		  		String projName = codeVersionProperties.getProperty(PROJECT_NAME);
		  		if(isValid(projName) && !hasInit(projectName,DEFAULT_PROJECT_NAME)){
		  			projectName = projName;
		  		}else{
		  			LOG.warn(CODE_PROP_FILENAME+"未找到配置项:"+PROJECT_NAME);
		  		}
		  	}
		} catch (IOException e) {
		  LOG.info("加载文件IO异常.");
		}finally{
		  try{
		    if(propStream != null){
		    	propStream.close();
		    }
		  }catch(Exception e1){
		    LOG.error("文件输入流关闭异常.");
		  }
		}
	}
	
	/**
	 * Returns null until initManifest has stored a Build Information section.
	 */
	private static String getProjectNameFromManifest() {
		if(buildInfoAttrs == null){
			return null;
		}
		return buildInfoAttrs.getValue(BUILD_INFO_ENTRY_PROJECT);
	}

	private static String getSvnRevisionFromManifest() {
		if(buildInfoAttrs == null){
			return null;
		}
		return buildInfoAttrs.getValue(BUILD_INFO_ENTRY_SVNREVISION);
	}
	
	private static void decideProjectNameAndVersionFromManifest(){
		//从当前获取，获取到打包plugin前的配置属性值,$mvn eclipse:eclipse时不应该能获取到版本号。
		if(buildInfoAttrs == null){ return; }
		//优先从git版本获取，其次从svn版本获取
		String gitVersion = buildInfoAttrs.getValue(BUILD_INFO_ENTRY_GITREVISION);
		if(isValid(gitVersion)){ 
			currentVersion = gitVersion;
		}else{
			String svnVersion = buildInfoAttrs.getValue(BUILD_INFO_ENTRY_SVNREVISION);
			if(isValid(svnVersion)){
				currentVersion = svnVersion;
			}
		}
		//从当前manifest获取项目名
		String projectName = buildInfoAttrs.getValue(BUILD_INFO_ENTRY_PROJECT);
		if(isValid(projectName)){
			ProjectUtils.projectName = projectName;
		}
	}
	/**
	 * True only for a valid value that differs from the default ignoring case: "123" against "0"
	 * is true, while "0", "UNKNOWN" against "unknown", or "$x" are false.
	 */
	private static boolean hasInit(String value,String defaultValue){
		if(isValid(value)){
			if(!value.equalsIgnoreCase(defaultValue)){
				return true;
			}
		}
		return false;
	}
	/**
	 * Treats null, empty, any casing of "null", and any text starting with "$" such as
	 * "${build.version}" as absent.
	 */
	private static boolean isValid(String value){
		if(StringUtils.isEmpty(value) || "null".equalsIgnoreCase(value) || value.startsWith("$")){
			return false;
		}
		return true;
	}
	
	public static String getCurrentVersion() {
		return currentVersion;
	}
	
	public static String getProjectName(){
		return projectName;
	}
	
	/**
	 * Falls back to defaultValue whenever StringUtil.isBlank accepts the stored value.
	 */
	public static String getCodeVersionProperty(String key,String defaultValue){
		String property = getCodeVersionProperty(key);
		if(StringUtil.isBlank(property)){
			return defaultValue;
		}
		return property;
	}
	
	public static String getCodeVersionProperty(String key){
		return codeVersionProperties.getProperty(key);
	}
	
}
