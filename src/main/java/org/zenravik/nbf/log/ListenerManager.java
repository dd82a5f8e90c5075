/*
 * Builds the log listener list once from the classpath resource log-config.xml and hands that same
 * list to every caller. Each listener element names a class that is created reflectively, receives
 * its param children as a name-to-text map through init, and is appended to the list.
 * getMaxSessionID asks each listener that is also a LogStorage for its highest session ID and
 * returns the largest.
 */
package org.zenravik.nbf.log;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ListenerManager {
	private static List<LogListener> logListenerList = null;

    public static synchronized List<LogListener> getListeners(){
		if (logListenerList == null) {
			// Assigned before parsing starts. If loading fails part-way, the listeners added so
			// far remain and this partial list is returned; later calls do not reload because the
			// field is no longer null. CopyOnWriteArrayList lets callers iterate while others add
			// or remove.
			logListenerList = new CopyOnWriteArrayList<LogListener>();

			InputStream inStream = ListenerManager.class.getClassLoader().getResourceAsStream("log-config.xml");
			try{
				SAXReader reader = new SAXReader();
			    Document document = reader.read(inStream);
			    inStream.close();
			    Element root = document.getRootElement();

                Map<String, String> tempConfigs=null;

                LogListener tempListener=null;
                Element tempListenerElement=null, tempElement=null;

                String tempKey=null, tempValue=null;

                Iterator logListenerIt=root.elementIterator("listeners");
                Iterator lit=null, pit=null;

                // only the last <listeners> element is used
                for (; logListenerIt.hasNext();){
                    lit=((Element) logListenerIt.next()).elementIterator("listener");
                }

                for (; lit.hasNext();){
                    tempConfigs=new HashMap<String, String>();

                    tempListenerElement=(Element)lit.next();

                    String className = tempListenerElement.attributeValue("class");

                    Class cls = Class.forName(className);
                    Constructor<LogListener>[] constructors = cls.getConstructors();
                    // Uses the first public constructor and calls it with no arguments, so that
                    // constructor must take none.
                    Constructor<LogListener> constructor = constructors[0];
                    tempListener = constructor.newInstance();

                    for (pit=tempListenerElement.elementIterator("param"); pit.hasNext();){
                        tempElement=(Element)pit.next();
                        tempKey=tempElement.attributeValue("name");
                        tempValue=tempElement.getText();

                        // When a param name is repeated, the last value wins.
                        tempConfigs.put(tempKey, tempValue);
                    }

                    tempListener.init(tempConfigs);

                    logListenerList.add(tempListener);
                }

                System.out.println("[log] 配置文件log-config.xml加载完成！");
			}catch (Exception e) {
                System.err.println("[log] 配置文件log-config.xml读取失败！");
                e.printStackTrace();
            }
        }
		
		return logListenerList;
	}

    public static long getMaxSessionID(){
        long maxSessionID=0;

        logListenerList = getListeners();
        LogListener tempListener=null;
        for(int i=0; i<logListenerList.size(); i++){
            tempListener=logListenerList.get(i);

            if(tempListener instanceof LogStorage){
                long tempSid=0;
                try {
                    tempSid=((LogStorage)tempListener).getMaxSessionID();
                } catch (SQLException e) {
                    e.printStackTrace();  
                }

                // A storage whose query throws contributes 0, so the result is never below 0, and
                // it is 0 when no storage is configured.
                maxSessionID=(tempSid>maxSessionID ? tempSid : maxSessionID);
            }
        }

        System.out.println("[log] maxSessionID = "+maxSessionID);
        return maxSessionID;
    }

	/**
	 * Unlike getListeners, this does not trigger loading and returns null until getListeners has
	 * run.
	 */
	public static List<LogListener> getLogListenerList() {
		return logListenerList;
	}
}
