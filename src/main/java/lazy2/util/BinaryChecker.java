package lazy2.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 字节序列是否出现的检测算法。
 */
public class BinaryChecker {

	class DataIndexStructure{
		byte[] data;
		int index = 0;
	}

	protected List<DataIndexStructure> checkDatas = new ArrayList<DataIndexStructure>();

	/**
	 * @param b
	 * @return true when b completes one of the byte sequences.
	 */
	public boolean isChecked(byte b){
		for(DataIndexStructure d:checkDatas){
			if(d.data[d.index] != b){
				// A mismatch may still start a new match.
				d.index = 0;
				if(d.data[0] != b){
					continue;
				}
			}
			d.index++;
			if(d.index == d.data.length){
				d.index = 0;
				return true;
			}
		}
		return false;
	}

	/**
	 * Every sequence starts again from its first byte.
	 */
	public void reset(){
		for(DataIndexStructure d:checkDatas){
			d.index = 0;
		}
	}
}
