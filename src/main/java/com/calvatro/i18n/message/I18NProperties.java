/*
 * Merges every properties file in one language directory into one Properties, then returns values
 * re-decoded with the platform charset. Properties.load(InputStream) reads bytes as ISO-8859-1.
 * getPropertyContent turns each value back into those bytes and decodes them with the default
 * charset. Files written in that default charset therefore read correctly.
 */
package com.calvatro.i18n.message;

import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.exception.AbstractGenericException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Properties;

public class I18NProperties {
    private static final String CHAR_SET_ISO_8859_1 = "ISO-8859-1";
    private Properties property = new Properties();

    public void loadProperty(File localeDir){
        File[] fList = localeDir.listFiles();
        // All files load into the same Properties in listFiles order, so a key found in several
        // files keeps the value from the file read last. Subdirectories are skipped.
        for(File file : fList){
            if(file.isFile()){
                loadPropertyContent(file,property);
            }
        }
    }

    public String getPropertyContent(String key){
        String value = property.getProperty(key);
        if(value == null){
            return null;
        }
        try {
            // Example: "é" in a UTF-8 file loads as the two chars Ã and ©. getBytes gives back
            // 0xC3 0xA9, and a UTF-8 default decodes them to "é" again.
            return new String(value.getBytes(CHAR_SET_ISO_8859_1));
        } catch (UnsupportedEncodingException e) {
            LogUtils.getLogger(getClass()).error(AbstractGenericException.getFullStaceTrace(e));
            // ISO-8859-1 is a charset every JVM must support, so this branch only wraps the
            // checked exception.
            throw new RuntimeException("Read i18N Content Exception");
        }
    }

    public String getPropertyContentWithDefault(String key,String defaultVal){
        String rst = getPropertyContent(key);
        // The default applies only when the key is absent, not when its value is empty.
        return rst == null ? defaultVal : rst;
    }

    private void loadPropertyContent(File propFile,Properties prop)  {
        if(!propFile.exists()){
            return ;
        }
        try(InputStream is = new FileInputStream(propFile)){
            prop.load(is);
        }catch (IOException e) {
            // One unreadable file aborts the whole loadProperty call, and files read before it
            // stay loaded.
            throw new RuntimeException(e);
        }

    }
    /**
     * MessageFormat demo: {0} and {1} index into the argument array, so this prints "t1
     * VfejiUfjieU".
     */
    public static void main(String[] args) {
        String s1 = "t1 {1}feji{0}fjie{0}";
        Object[] obj = {"U","V"};
        String rs = MessageFormat.format(s1,obj);
        System.out.println(rs);
    }

}
