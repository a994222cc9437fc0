/*
 * Runs the subclass's handle() on a pair of streams from inside the constructor. IOException and
 * other exceptions go to separate hooks, and both streams are closed afterwards.
 */
package lazy2.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class IOHandler <I extends InputStream,O extends OutputStream> extends Handler {
	protected I inputStream;
	protected O outputStream;

	protected void handleIOException(IOException e){
		e.printStackTrace();
	}

	public IOHandler(I input,O output){
		// If either stream is null, handle() never runs and nothing is closed.
		if(input == null || output == null){
			return;
		}
		this.inputStream = input;
		this.outputStream = output;
		process();
	}


	private void process(){
		try{
			handle();
		}catch(IOException e){
			handleIOException(e);
		}catch(Exception e){
			handleException(e);
		}finally{
			IOUtil.closeAll(inputStream,outputStream);
		}
	}


}
