package app.xml.lookup;

import com.c.a.a.f;
import com.c.a.a.m;

final class XmlValueLookup {
    // Element name suffixes for the variants numbered 1 to 5
    private static String[] suffixes = { "_I", "_II", "_III", "_IV", "_V" };
    
    static String lookupValue(final String value) {
        String baseName = XmlValueParser.parseBaseName(value);
        String suffix = XmlValueParser.parseSuffix(value);
        String result = null;

        try {
			f node = XmlQueryRunner.INSTANCE.getDocument().b("//" + XmlNames.KEY.tagName()
					+ "[text()='" + baseName + "']");

			if (node != null) {
				int suffixIndex = Integer.parseInt(suffix) - 1;
				result = node.c("../" + XmlNames.VALUE.tagName() + suffixes[suffixIndex] + "/text()");
			}
		} catch (m e) {
			e.printStackTrace();
		}
		
		return result;
    }
}
