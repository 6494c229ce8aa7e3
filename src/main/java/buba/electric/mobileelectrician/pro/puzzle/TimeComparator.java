/*
 * Orders RecordEntry objects by their boxed time, ascending, so saveRecord puts empty zero-time
 * slots and the fastest results first.
 */
package buba.electric.mobileelectrician.pro.puzzle;

import java.util.Comparator;

class TimeComparator implements Comparator{
final Game15 game;

TimeComparator(Game15 game){
	this.game=game;
}
	@Override
	public int compare(Object arg0, Object arg1) {
		
		return compareByTime((RecordEntry)arg0,(RecordEntry)arg1);
	}

	public int compareByTime(RecordEntry a,RecordEntry b)
    {
        
        return a.time.compareTo(b.time);
    }


	
}
