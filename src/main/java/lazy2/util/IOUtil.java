/*
 * Closes each non-null Closeable and swallows IOException, so the later ones still get closed.
 */
package lazy2.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {
	public final static void closeAll(Closeable ... closeables){
		if(closeables == null){
			return;
		}
		for(Closeable closeable:closeables){
			if(closeable != null){
				try{
					closeable.close();
				}catch(IOException e){}
			}
		}
	}
}
