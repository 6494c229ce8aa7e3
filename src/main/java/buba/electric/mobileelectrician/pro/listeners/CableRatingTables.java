/*
 * Holds fixed lookup tables of section sizes, ratings and multiplying factors, and picks among
 * them by integer codes. getSectionSizes and getCurrentTable take the same installation method and
 * table codes and return a section list and a rating table that are read together by index.
 * findRatingBySection and lookupValue use such a pair to map an exact section value to its rating,
 * and findProtectionSetting walks a pair to find the first rating that covers a load, optionally
 * at up to three multiples. The other getters index factor tables by a method code and a row or
 * column number, and every table is a public array field shared by all callers of an instance.
 */
package buba.electric.mobileelectrician.pro.listeners;

/**
 * Nothing here writes into any array, but the getters return the field arrays themselves, so a
 * caller that writes into a returned array changes that table for every later lookup on this
 * instance.
 */
public class CableRatingTables {

	/**
	 * Sixteen ascending sizes, paired by index with the sixteen-entry rating tables that
	 * getCurrentTable returns for method 0 with any table code except 6.
	 */
	public double[] sectionsPrimary={1.5,2.5,4,6,10,16,25,35,50,70,95,120,150,185,240,300};
	
	/**
	 * Thirteen sizes used by both methods when the table code is 6, matching the thirteen-entry
	 * tables 54 to 65.
	 */
	public double[] sectionsLarge={25,35,50,70,95,120,150,185,240,300,400,500,630};
	 
	/**
	 * Fifteen sizes, the same as sectionsPrimary without its first entry; used for method 1 with
	 * any table code except 6 and 9, matching the fifteen-entry rating tables.
	 */
	public double[] sectionsMedium={2.5,4,6,10,16,25,35,50,70,95,120,150,185,240,300};

	/**
	 * Eleven sizes starting at 16, used only for method 1 with table code 9, alongside tables 78
	 * to 81.
	 */
	public double[] sectionsSmall={16,25,35,50,70,95,120,150,185,240,300};
	
	/**
	 * Each rating table must keep the length and order of the section list it is paired with,
	 * because lookups return currents[i] for the index i where the section matched. The values
	 * rise along each table, so findProtectionSetting stopping at the first adequate entry also
	 * gives the smallest adequate one.
	 */
	public double[] ampacityTable5={14.5,19.5,26,34,46,61,80,99,119,151,182,210,240,273,321,367};
	public double[] ampacityTable6={1.5,2.5,4,6,10,16,25,35,50,70,95,120,150,185,240,300};	
	public double[] ampacityTable7={13.5,18,24,31,42,56,73,89,108,136,164,188,216,245,286,328};
	public double[] ampacityTable8={19,26,35,45,61,81,106,131,158,200,241,278,318,362,424,486};
	public double[] ampacityTable9={17,23,31,40,54,73,95,117,141,179,216,249,285,324,380,435};
	public double[] ampacityTable10={15,20,26,36,48,63,77,93,118,142,164,189,215,252,289};
	public double[] ampacityTable11={14,18.5,24,32,43,57,70,84,107,129,149,170,194,227,261};
	public double[] ampacityTable12={20,27,35,48,64,84,103,125,158,191,220,253,288,338,387};
	public double[] ampacityTable13={19,25,32,44,58,76,94,113,142,171,197,226,256,300,344};
	public double[] ampacityTable14={14,18.5,25,32,43,57,75,92,110,139,167,192,219,248,291,334};
	public double[] ampacityTable15={13,17.5,23,29,39,52,68,83,99,125,150,172,196,223,261,298};
	public double[] ampacityTable16={16.5,22,30,38,51,68,89,109,130,164,197,227,259,295,346,396};
	public double[] ampacityTable17={18.5,25,33,42,57,76,99,121,145,183,220,253,290,329,386,442};
	public double[] ampacityTable18={14.5,19.5,25,33,44,58,71,86,108,130,150,172,195,229,263};
	public double[] ampacityTable19={13.5,17.5,23,31,41,53,65,78,98,118,135,155,176,207,237};
	public double[] ampacityTable20={18,24,31,41,55,71,87,104,131,157,180,206,233,273,313};
	public double[] ampacityTable21={19.5,26,33,45,60,78,96,115,145,175,201,230,262,307,352};
	public double[] ampacityTable22={15.5,21,28,36,50,68,89,110,134,171,207,239,262,296,346,394};
	public double[] ampacityTable23={17.5,24,32,41,57,76,101,125,151,192,232,269,300,341,400,458};
	public double[] ampacityTable24={20,28,37,48,66,88,117,144,175,222,269,312,342,384,450,514};
	public double[] ampacityTable25={23,31,42,54,75,100,133,164,198,253,306,354,393,449,528,603};
	public double[] ampacityTable26={16.5,22,28,39,53,70,86,104,133,161,186,204,230,269,306};
	public double[] ampacityTable27={18.5,25,32,44,60,79,97,118,150,181,210,234,266,312,358};
	public double[] ampacityTable28={22,29,38,52,71,93,116,140,179,217,251,267,300,351,402};
	public double[] ampacityTable29={25,33,43,59,79,105,130,157,200,242,281,307,351,412,471};
	public double[] ampacityTable30={15,20,27,34,46,62,80,99,118,149,179,206,225,255,297,339};
	public double[] ampacityTable31={16.5,23,30,38,52,69,90,111,133,168,201,232,258,294,344,394};
	public double[] ampacityTable32={19.5,26,35,44,60,80,105,128,154,194,233,268,300,340,398,455};
	public double[] ampacityTable33={22,30,40,51,69,91,119,146,175,221,265,305,334,384,459,532};
	public double[] ampacityTable34={15.5,21,27,36,48,62,77,92,116,139,160,176,199,232,265};
	public double[] ampacityTable35={17.5,24,30,41,54,71,86,104,131,157,181,201,230,269,308};
	public double[] ampacityTable36={21,28,35,48,64,84,103,124,156,188,216,240,272,318,364};
	public double[] ampacityTable37={23,31,40,54,72,94,115,138,175,210,242,261,300,358,415};
	public double[] ampacityTable38={17.5,24,32,41,57,76,96,119,144,184,223,259,299,341,403,464};
	public double[] ampacityTable39={19.5,27,36,46,63,85,112,138,168,213,258,299,344,392,461,530};
	public double[] ampacityTable40={22,30,40,52,71,96,119,147,179,229,278,322,371,424,500,576};
	public double[] ampacityTable41={24, 33, 45, 58,80,107,138,171,209,269,328,382,441,506,599,693};
	public double[] ampacityTable42={18.5,25,32,44,59,73,90,110,140,170,197,227,259,305,351};
	public double[] ampacityTable43={21,28,36,49,66,83,103,125,160,195,226,261,298,352,406};
	public double[] ampacityTable44={24,32,41,57,76,90,112,136,174,211,245,283,323,382,440};
	public double[] ampacityTable45={26,35,45,62,84,101,126,154,198,241,280,324,371,439,508};
	public double[] ampacityTable46={18.5,25,34,43,60,80,101,126,153,196,238,276,319,364,430,497};
	public double[] ampacityTable47={22,30,40,51,70,94,119,148,180,232,282,328,379,434,514,593};
	public double[] ampacityTable48={23,32,42,54,75,100,127,158,192,246,298,346,399,456,538,621};
	public double[] ampacityTable49={26,36,49,63,86,115,149,185,225,289,352,410,473,542,641,741};
	public double[] ampacityTable50={19.5,26,33,46,61,78,96,117,150,183,212,245,280,330,381};
	public double[] ampacityTable51={23,31,39,54,73,89,111,135,173,210,244,282,322,380,439};
	public double[] ampacityTable52={24,32,42,58,77,97,120,146,187,227,263,304,347,409,471};
	public double[] ampacityTable53={28,38,49,67,91,108,135,164,211,257,300,346,397,470,543};
	/**
	 * Tables 54 to 65 have thirteen entries and pair with sectionsLarge; getCurrentTable reaches
	 * them only with table code 6, the only code that also accepts submethods 4 and 5.
	 */
	public double[] ampacityTable54=     {131,162,196,251,304,352,406,463,546,629,754,868,1005};
	public double[] ampacityTable55=     {110,137,167,216,264,308,356,409,485,561,656,749,855};
	public double[] ampacityTable56=     {161,200,242,310,377,437,504,575,679,783,940,1083,1254};
	public double[] ampacityTable57=     {135,169,207,268,328,383,444,510,607,703,823,946,1088};
	public double[] ampacityTable58=     {114,143,174,225,275,321,372,427,507,587,689,789,905};
	public double[] ampacityTable59=     {141,176,216,279,342,400,464,533,634,736,868,998,1151};
	public double[] ampacityTable60=     {98,122,149,192,235,273,316,363,430,497,600,694,808};
	public double[] ampacityTable61=     {121,150,184,237,289,337,389,447,530,613,740,856,996};
	public double[] ampacityTable62=     {87,109,133,173,212,247,287,330,392,455,552,640,746};
	public double[] ampacityTable63=     {107,135,165,215,264,308,358,413,492,571,694,806,942};
	public double[] ampacityTable64=     {84,105,128,166,203,237,274,315,375,434,526,610,711};
	public double[] ampacityTable65=     {103,129,159,206,253,296,343,395,471,547,663,770,899};
	/**
	 * Tables 66 to 69 serve method 0 and tables 70 to 73 serve method 1 for table codes 7 and 8,
	 * which both select the same rating tables.
	 */
	public double[] ampacityTable66={21,28,36,44,58,75,96,115,135,167,197,223,251,281,324,365};
	public double[] ampacityTable67={25,33,43,53,71,91,116,139,164,203,239,271,306,343,395,446};
	public double[] ampacityTable68={22,29,37,46,60,78,99,119,140,173,204,231,261,292,336,379};
	public double[] ampacityTable69={18,24,30,38,50,64,82,98,116,143,169,192,217,243,280,316};
	public double[] ampacityTable70={22,28,35,46,59,75,90,106,130,154,174,197,220,253,286};
	public double[] ampacityTable71={26,33,42,55,71,90,108,128,158,186,211,238,267,307,346};
	public double[] ampacityTable72={22,29,36,47,61,77,93,109,135,159,180,204,228,262,296};
	public double[] ampacityTable73={18.5,24,30,39,50,64,77,91,112,132,150,169,190,218,247};
	public double[] ampacityTable74={23,30,39,49,65,84,107,129,153,188,226,257,287,324,375,419};
	public double[] ampacityTable75={27,35,46,58,77,100,129,155,183,225,270,306,343,387,448,502};
	public double[] ampacityTable76={22,28,38,48,64,83,110,132,156,192,230,261,293,331,382,427};
	public double[] ampacityTable77={19,24,33,41,54,70,92,110,130,162,193,220,246,278,320,359};
	/**
	 * Tables 78 to 81 hold eleven entries each to match sectionsSmall for method 1 with table code
	 * 9; method 0 with code 9 uses the sixteen-entry tables 74 to 77 instead.
	 */
	public double[] ampacityTable78={64,82,98,117,144,172,197,220,250,290,326};
	public double[] ampacityTable79={76,98,117,139,170,204,233,261,296,343,386};
	public double[] ampacityTable80={63,82,98,117,145,173,200,224,255,298,336};
	public double[] ampacityTable81={53,69,83,99,122,148,169,189,214,250,282};

	/**
	 * Twelve factors read by getDerateFactor, so its index must be 0 to 11; entry 0 is 1 and
	 * leaves a value unchanged.
	 */
	public double[] derateTable82={1,0.8,0.7,0.65,0.6,0.57,0.54,0.52,0.5,0.45,0.41,0.38};
		
	/**
	 * Tables 83 to 93 have five entries each and serve getCorrectionValue for method 9, rows 1 to
	 * 11, so the column index there runs 0 to 4.
	 */
	public double[] derateTable83={0.75,0.8,0.85,0.9,0.9};
	public double[] derateTable84={0.65,0.7,0.75,0.8,0.85};
	public double[] derateTable85={0.6,0.6,0.7,0.75,0.8};
	public double[] derateTable86={0.55,0.55,0.65,0.7,0.8};
	public double[] derateTable87={0.5,0.55,0.6,0.7,0.8};
	public double[] derateTable88={0.45,0.51,0.59,0.67,0.76};
	public double[] derateTable89={0.43,0.48,0.57,0.65,0.75};
	public double[] derateTable90={0.41,0.46,0.55,0.63,0.74};
	public double[] derateTable91={0.36,0.42,0.51,0.59,0.71};
	public double[] derateTable92={0.32,0.38,0.47,0.56,0.68};
	public double[] derateTable93={0.29,0.35,0.44,0.53,0.66};
	
	/**
	 * Tables 94 to 112 have four entries each and serve getCorrectionValue for method 7, rows 1 to
	 * 19, with a column index of 0 to 3.
	 */
	public double[] derateTable94={0.85,0.90,0.95,0.95};
	public double[] derateTable95={0.75,0.85,0.90,0.95};
	public double[] derateTable96={0.70,0.80,0.85,0.90};
	public double[] derateTable97={0.65,0.80,0.85,0.90};
	public double[] derateTable98={0.60,0.80,0.80,0.90};
	public double[] derateTable99={0.57,0.76,0.80,0.88};
	public double[] derateTable100={0.54,0.74,0.78,0.88};
	public double[] derateTable101={0.52,0.73,0.77,0.87};
	public double[] derateTable102={0.49,0.72,0.76,0.86};
	public double[] derateTable103={0.47,0.70,0.75,0.86};
	public double[] derateTable104={0.45,0.69,0.74,0.85};
	public double[] derateTable105={0.44,0.68,0.73,0.85};
	public double[] derateTable106={0.42,0.68,0.72,0.84};
	public double[] derateTable107={0.41,0.67,0.72,0.84};
	public double[] derateTable108={0.39,0.66,0.71,0.83};
	public double[] derateTable109={0.38,0.65,0.70,0.83};
	public double[] derateTable110={0.37,0.65,0.70,0.83};
	public double[] derateTable111={0.35,0.64,0.69,0.82};
	public double[] derateTable112={0.34,0.63,0.68,0.82};
	
	/**
	 * Tables 113 to 131 serve method 8, rows 1 to 19, also with four entries each; tables 116 and
	 * 117 hold the same values, so rows 4 and 5 give equal factors.
	 */
	public double[] derateTable113={0.80,0.90,0.90,0.95};
	
	public double[] derateTable114={0.7,0.8,0.85,0.9};
	
	public double[] derateTable115={0.65,0.75,0.8,0.9};
	
	public double[] derateTable116={0.6,0.7,0.8,0.9};

	public double[] derateTable117={ 0.6,0.7,0.8,0.9};
	
	public double[] derateTable118={0.53,0.66,0.76,0.87};
	public double[] derateTable119={0.5,0.63,0.74,0.87};
	public double[] derateTable120={0.47,0.61,0.73,0.86};
	public double[] derateTable121={0.45,0.59,0.72,0.85};
	public double[] derateTable122={0.43,0.57,0.7,0.85};
	public double[] derateTable123={0.41,0.56,0.69,0.84};
	public double[] derateTable124={0.39,0.54,0.68,0.84};
	public double[] derateTable125={0.37,0.53,0.68,0.83};
	public double[] derateTable126={0.35,0.52,0.67,0.83};
	public double[] derateTable127={0.34,0.51,0.66,0.83};
	public double[] derateTable128={0.33,0.50,0.65,0.82};
	public double[] derateTable129={0.31,0.49,0.65,0.82};
	public double[] derateTable130={0.30,0.48,0.64,0.82};
	public double[] derateTable131={0.29,0.47,0.63,0.81};
	

	/**
	 * groupingTable132 and groupingTable133 have eight entries each and are picked by
	 * getGroupingFactor; index 0 gives 1 in both.
	 */
	public double[] groupingTable132={1,1.88,1.62,1.50,1.28,1.12,1,0.9};
	
	public double[] groupingTable133={1,1.28,1.2,1.18,1.1,1.05,1,0.96};
	
	/**
	 * Tables 134 and 136 have twelve entries while 135 and 137 have sixteen, so the highest index
	 * getDerateValue accepts depends on which table the codes select.
	 */
	public double[] groupingTable134={1,1.22,1.17,1.12,1.06,1,0.94,0.87,0.79,0.71,0.61,0.50};
	
	public double[] groupingTable135={1,1.15,1.12,1.08,1.04,1,0.96,0.91,0.87,0.82,0.76,0.71,0.65,0.58,0.50,0.41};
	
	public double[] groupingTable136={1,1.1,1.05,1,0.95,0.89,0.84,0.77,0.71,0.63,0.55,0.45};
	
	public double[] groupingTable137={1,1.07,1.04,1,0.96,0.93,0.89,0.85,0.8,0.76,0.71,0.65,0.6,0.53,0.46,0.38};
	
	/**
	 * An index outside 0 to 11 throws ArrayIndexOutOfBoundsException; for example 3 gives 0.65.
	 */
	public double getDerateFactor(int tableCount) {
		return derateTable82[tableCount];
	}
	
	/**
	 * Codes 7 and 8 read groupingTable133, and every other code, including 9, reads
	 * groupingTable132; both have eight entries, so tableCount must be 0 to 7. For example method
	 * 7 with index 2 gives 1.2, while method 9 with index 2 gives 1.62.
	 */
	public double getGroupingFactor(int method, int tableCount) {
		if((method==7)||(method==8)) return groupingTable133[tableCount]; else
		return groupingTable132[tableCount];
	}
	
	/**
	 * Passes sub as the table code and sub1 as the submethod, then returns the rating at the first
	 * index whose section equals xsection. It returns 0 when the value is not listed or when main
	 * is neither 0 nor 1, since both arrays are then empty. Example: main 0, sub 0, sub1 1 selects
	 * sectionsPrimary and ampacityTable5, so xsection 4 matches index 2 and returns 26.
	 */
	public double findRatingBySection(int main, int sub, int sub1, double xsection) {

		// Both calls must get the same codes in the same order, or the index found in sections
		// would point into an unrelated rating table.
		double[] sections=getSectionSizes(main, sub, sub1);		
		double[] currents=getCurrentTable(main, sub, sub1);		
		
		for (int i=0;i<sections.length;i++) {
			// Comparison is exact double equality, so xsection must be one of the literal values
			// above: 2.5 matches, 2.50001 does not. If sub1 selects no rating table, currents is
			// empty and a matching section throws ArrayIndexOutOfBoundsException.
			if(sections[i]==xsection) return currents[i];
		}
		// 0 is the not-found result; no rating table that getCurrentTable can return contains 0,
		// so a 0 here always means no match.
		return 0;
	}
	
	/**
	 * Runs the same exact-match scan as findRatingBySection, but over arrays the caller supplies;
	 * currents must be at least as long as xsections up to any matching index, and a miss returns
	 * 0. Example: with sectionsLarge and ampacityTable54, section 95 matches index 4 and returns
	 * 304.
	 */
	public double lookupValue(double[] xsections,double[] currents,double section){
		for (int i=0;i<xsections.length;i++) {
			if(xsections[i]==section) return currents[i];
		}
		
		return 0;
	}
	
	/**
	 * Reports {section, multiple, dYS, scaled rating} for the first entry whose rating, scaled by
	 * modifier and by a multiple, reaches value. Multiples are tried in order and, for each, the
	 * entries from the start of currents, so a match at multiple 1 always wins over any match at
	 * multiple 2. All four results are 0 when nothing qualifies.
	 */
	public double[] findProtectionSetting(double[] xsections,double[] currents,double k3,double modifier, boolean motorSwitch, double value) {
		// The loop runs while trigCurrent is below endCount, so 4 gives multiples 1 to 3, and with
		// motorSwitch false the value 2 gives multiple 1 only.
		int endCount=4;
		
		if(!motorSwitch) endCount=2;
		
		int count=0;
		
		
		for(int trigCurrent=1;trigCurrent<endCount;trigCurrent++){
		
			// count restarts at 0 so that each multiple scans the whole table again from the
			// smallest entry.
			count=0;//try find protection setting for various trigger current (1x - 3x) 
			
			while(count<currents.length){
				// Dividing value by the multiple is the same test as comparing multiple times
				// scaled rating with value. Example: value 1000 against ampacityTable5 with
				// modifier 1 fails at multiples 1 and 2 (top entry 367, 500 needed), then at
				// multiple 3 needs 333.3, so index 15 (367) is chosen, giving section 300 from
				// sectionsPrimary.
				if(currents[count]*modifier>=(value/trigCurrent)){ //first rating that covers the load at this multiple
	 					// dYS is the scaled rating as a percentage of k3, minus 100. Example:
	 					// rating 34, modifier 1, multiple 1 and k3 30 give 34/0.3 - 100 = 13.33; a
	 					// negative result means the scaled rating is below k3. A k3 of 0 gives an
	 					// infinite or NaN value instead of an exception, since this is double
	 					// arithmetic.
	 					double dYS=trigCurrent*currents[count]*modifier/(k3/100)-100;
						// xsections is read at the index found in currents, so xsections must be
						// at least as long as currents.
						return new double[]{xsections[count],trigCurrent,dYS,trigCurrent*currents[count]*modifier};
					
				}else count++;
			}
		}
		
		// Listed sections are never 0, so a caller can test the first element to tell a found
		// setting from none.
		return new double[]{0,0,0,0};
	}
	
	/**
	 * Method 0 uses the sixteen-entry list for every table code except 6, while method 1 chooses
	 * among three lists. Any other method returns an empty array, so the scans that use it find
	 * nothing.
	 */
	public double[] getSectionSizes(int installationMethod, int tableCount, int submethod) {
		// Starting from an empty array rather than null lets callers loop over the result without
		// a null check.
		double[] currents=new double[0];
		switch (installationMethod) {
		case 0:	if(tableCount==6) currents= sectionsLarge; else currents= sectionsPrimary; break;
		case 1:	if(tableCount==6) currents= sectionsLarge; else 
				if(tableCount==9) currents= sectionsSmall; else 
						currents= sectionsMedium; break;
		}
		return currents;  
	}
	

	/**
	 * Returns the rating table for method 0 or 1, table code 0 to 9 and submethod 0 to 3 (0 to 5
	 * for code 6). Any other combination leaves the empty array, which can then be shorter than
	 * the matching section list. The submethod order does not follow the table numbering, e.g.
	 * method 0 with code 0 maps submethods 0 to 3 to tables 7, 5, 9 and 8, so check this mapping
	 * before adding or reordering tables.
	 */
	public double[] getCurrentTable(int installationMethod, int tableCount, int submethod) {
		double[] currents=new double[0];		 
		switch (installationMethod) {
		// Each branch under method 0 must give a sixteen-entry table, except code 6, which must
		// give thirteen entries to match sectionsLarge.
		case 0:	if((tableCount==7)||(tableCount==8)) {if(submethod==0) currents= ampacityTable69;
					else if(submethod==1) currents= ampacityTable68;
					else if(submethod==2) currents= ampacityTable66;
					else if(submethod==3) currents= ampacityTable67;
				}else  
				if(tableCount==9) {
					if(submethod==0) currents= ampacityTable77;
					else if(submethod==1) currents= ampacityTable76;
					else if(submethod==2) currents= ampacityTable74;
					else if(submethod==3) currents= ampacityTable75;
					
				}else
				if(tableCount==0) {
					if(submethod==0) currents= ampacityTable7;
					else if(submethod==1) currents= ampacityTable5;
					else if(submethod==2) currents= ampacityTable9;
					else if(submethod==3) currents= ampacityTable8;
				 }else
				if(tableCount==1) {
					if(submethod==0) currents= ampacityTable15;
					else if(submethod==1) currents= ampacityTable14;
					else if(submethod==2) currents= ampacityTable16;
					else if(submethod==3) currents= ampacityTable17;
				}else
				if(tableCount==2) {
					if(submethod==0) currents= ampacityTable22;
					else if(submethod==1) currents= ampacityTable23;
					else if(submethod==2) currents= ampacityTable24;
					else if(submethod==3) currents= ampacityTable25;
				}else
				if(tableCount==3) {
					if(submethod==0) currents= ampacityTable30;
					else if(submethod==1) currents= ampacityTable31;
					else if(submethod==2) currents= ampacityTable32;
					else if(submethod==3) currents= ampacityTable33;
				}else
				if(tableCount==4) {
					if(submethod==0) currents= ampacityTable38;
					else if(submethod==1) currents= ampacityTable39;
					else if(submethod==2) currents= ampacityTable40;
					else if(submethod==3) currents= ampacityTable41;
				}else
				if(tableCount==5) {
					if(submethod==0) currents= ampacityTable46;
					else if(submethod==1) currents= ampacityTable47;
					else if(submethod==2) currents= ampacityTable48;
					else if(submethod==3) currents= ampacityTable49;
				}else
				if(tableCount==6) {
					if(submethod==0) currents= ampacityTable58;
					else if(submethod==1) currents= ampacityTable54;
					else if(submethod==2) currents= ampacityTable59;
					else if(submethod==3) currents= ampacityTable56;
					else if(submethod==4) currents= ampacityTable55;
					else if(submethod==5) currents= ampacityTable57;

				}
				break;
		// Method 1 tables must have fifteen entries for codes 0 to 5, 7 and 8, eleven for code 9
		// and thirteen for code 6, in step with the lists getSectionSizes returns.
		case 1:			
			if((tableCount==7)||(tableCount==8)) {
					if(submethod==0) currents= ampacityTable73;
					else if(submethod==1) currents= ampacityTable72;
					else if(submethod==2) currents= ampacityTable70;
					else if(submethod==3) currents= ampacityTable71;
				}else
				if(tableCount==9) {
					if(submethod==0) currents= ampacityTable81;
					else if(submethod==1) currents= ampacityTable80;
					else if(submethod==2) currents= ampacityTable78;
					else if(submethod==3) currents= ampacityTable79;
				}else
				if(tableCount==0) {
					if(submethod==0) currents= ampacityTable11;
					else if(submethod==1) currents= ampacityTable10;
					else if(submethod==2) currents= ampacityTable13;
					else if(submethod==3) currents= ampacityTable12;
				}else
				if(tableCount==1) {
					if(submethod==0) currents= ampacityTable19;
					else if(submethod==1) currents= ampacityTable18;
					else if(submethod==2) currents= ampacityTable20;
					else if(submethod==3) currents= ampacityTable21;
				}else
				if(tableCount==2) {
					if(submethod==0) currents= ampacityTable26;
					else if(submethod==1) currents= ampacityTable27;
					else if(submethod==2) currents= ampacityTable28;
					else if(submethod==3) currents= ampacityTable29;
				}else
				if(tableCount==3) {
					if(submethod==0) currents= ampacityTable34;
					else if(submethod==1) currents= ampacityTable35;
					else if(submethod==2) currents= ampacityTable36;
					else if(submethod==3) currents= ampacityTable37;
				}else
				if(tableCount==4) {
					if(submethod==0) currents= ampacityTable42;
					else if(submethod==1) currents= ampacityTable43;
					else if(submethod==2) currents= ampacityTable44;
					else if(submethod==3) currents= ampacityTable45;
				}else
				if(tableCount==5) {
					if(submethod==0) currents= ampacityTable50;
					else if(submethod==1) currents= ampacityTable51;
					else if(submethod==2) currents= ampacityTable52;
					else if(submethod==3) currents= ampacityTable53;
				}else 
				if(tableCount==6) {
					if(submethod==0) currents= ampacityTable62;
					else if(submethod==1) currents= ampacityTable60;
					else if(submethod==2) currents= ampacityTable63;
					else if(submethod==3) currents= ampacityTable61;
					else if(submethod==4) currents= ampacityTable64;
					else if(submethod==5) currents= ampacityTable65;
				}
				break; 
		}
		return currents;  
	}
	
	
	// section 0 means no correction; methods other than 7, 8 and 9 also give 1
	public double getCorrectionValue(int installationMethod, int section,  int tableCount) {
		// returnValue stays 1 when the row number has no case for the method, e.g. method 9 with
		// section 12 or method 7 with section 20.
		double returnValue=1;
		
		if(section==0) return 1; else
			switch (installationMethod) {
			// Method 7 rows 1 to 19 map in order to tables 94 to 112. Each has four entries, so
			// tableCount must be 0 to 3 or the read throws ArrayIndexOutOfBoundsException; for
			// example section 3 with tableCount 1 gives derateTable96[1] = 0.80.
			case 7:	switch (section) {
				    case 1:	returnValue=derateTable94[tableCount];  break;
				    case 2:	returnValue=derateTable95[tableCount];  break;
				    case 3:	returnValue=derateTable96[tableCount];  break;
				    case 4:	returnValue=derateTable97[tableCount];  break;
				    case 5:	returnValue=derateTable98[tableCount];  break;
				    case 6:	returnValue=derateTable99[tableCount];  break;
				    case 7:	returnValue=derateTable100[tableCount];  break;
				    case 8:	returnValue=derateTable101[tableCount];  break;
				    case 9:	returnValue=derateTable102[tableCount];  break;
				    case 10: returnValue=derateTable103[tableCount];  break;
				    case 11: returnValue=derateTable104[tableCount];  break;
				    case 12: returnValue=derateTable105[tableCount];  break;
				    case 13: returnValue=derateTable106[tableCount];  break;
				    case 14: returnValue=derateTable107[tableCount];  break;
				    case 15: returnValue=derateTable108[tableCount];  break;
				    case 16: returnValue=derateTable109[tableCount];  break;
				    case 17: returnValue=derateTable110[tableCount];  break;
				    case 18: returnValue=derateTable111[tableCount];  break;
				    case 19: returnValue=derateTable112[tableCount];  break;
				    }
						break;
			// Method 8 rows 1 to 19 map in order to tables 113 to 131, again four entries each;
			// for example section 6 with tableCount 0 gives 0.53.
			case 8:	switch (section) {
				    case 1:	returnValue=derateTable113[tableCount];  break;
				    case 2:	returnValue=derateTable114[tableCount];  break;
				    case 3:	returnValue=derateTable115[tableCount];  break;
				    case 4:	returnValue=derateTable116[tableCount];  break;
				    case 5:	returnValue=derateTable117[tableCount];  break;
				    case 6:	returnValue=derateTable118[tableCount];  break;
				    case 7:	returnValue=derateTable119[tableCount];  break;
				    case 8:	returnValue=derateTable120[tableCount];  break;
				    case 9:	returnValue=derateTable121[tableCount];  break;
				    case 10: returnValue=derateTable122[tableCount];  break;
				    case 11: returnValue=derateTable123[tableCount];  break;
				    case 12: returnValue=derateTable124[tableCount];  break;
				    case 13: returnValue=derateTable125[tableCount];  break;
				    case 14: returnValue=derateTable126[tableCount];  break;
				    case 15: returnValue=derateTable127[tableCount];  break;
				    case 16: returnValue=derateTable128[tableCount];  break;
				    case 17: returnValue=derateTable129[tableCount];  break;
				    case 18: returnValue=derateTable130[tableCount];  break;
				    case 19: returnValue=derateTable131[tableCount];  break;
			    } break;
			// Method 9 has only rows 1 to 11 (tables 83 to 93), but with five entries each, so
			// tableCount may reach 4 here; for example section 3 with tableCount 2 gives 0.7.
			case 9: 
			switch (section) { 
			    case 1: returnValue=derateTable83[tableCount];  break;
			    case 2: returnValue=derateTable84[tableCount];  break;
			    case 3: returnValue=derateTable85[tableCount];  break;
			    case 4: returnValue=derateTable86[tableCount];  break;
			    case 5: returnValue=derateTable87[tableCount];  break;
			    case 6: returnValue=derateTable88[tableCount];  break;
			    case 7: returnValue=derateTable89[tableCount];  break;
			    case 8: returnValue=derateTable90[tableCount];  break;
			    case 9: returnValue=derateTable91[tableCount];  break;
			    case 10: returnValue=derateTable92[tableCount];  break;
			    case 11: returnValue=derateTable93[tableCount];  break;
			    }  break; 
			 }
			 return returnValue;
		}
	
	/**
	 * Picks a twelve- or sixteen-entry table from the method code and secondMethod, then returns
	 * its entry at tableCount. Methods 7, 8 and 9 use groupingTable136 for secondMethod 0 or 1 and
	 * groupingTable137 otherwise; every other method uses groupingTable134 for secondMethod 0, 1
	 * or 4 and groupingTable135 otherwise.
	 */
	public double getDerateValue(int installationMethod, int secondMethod, int tableCount) {
		double returnValue=1;
		
		switch (installationMethod) {
		case 7: case 8: case 9: 
				 // A twelve-entry table is chosen here, so tableCount 12 to 15 works only when
				 // secondMethod is 2 or more; for example method 9, secondMethod 3, tableCount 12
				 // gives 0.6.
				 if((secondMethod==0)||(secondMethod==1))	returnValue=groupingTable136[tableCount]; 
				 else returnValue=groupingTable137[tableCount];  break;
		default: 
			// Example: method 2, secondMethod 4, tableCount 5 gives groupingTable134[5] = 1, and
			// secondMethod 3 with tableCount 15 gives groupingTable135[15] = 0.41.
			if((secondMethod==0)||(secondMethod==1)||(secondMethod==4))	returnValue=groupingTable134[tableCount]; 
			else returnValue=groupingTable135[tableCount];  
		break;
		}
		return returnValue;
	}

}
