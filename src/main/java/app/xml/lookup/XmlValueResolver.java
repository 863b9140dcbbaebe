package app.xml.lookup;

import com.c.a.a.f;
import com.c.a.a.m;

final class XmlValueResolver {
    static String resolveWithSuffix(String xmlValue, XmlNames type, XmlNames text) {
    	String baseName = XmlValueParser.parseBaseName(xmlValue);
        String suffix = XmlValueParser.parseSuffix(xmlValue);
        String result = null;
        
        try {
			f node = XmlQueryEngine.INSTANCE.getDocument().b("//" + type.tagName() + "[text()='" + baseName + "']");
			
			if (node != null) {
				String data = node.c("../" + text.tagName() + "/text()");
				result = new StringBuffer().append(data).append(suffix).toString();
			}
        } catch (m e) {
			e.printStackTrace();
		}
        
        return result;
    }
}
