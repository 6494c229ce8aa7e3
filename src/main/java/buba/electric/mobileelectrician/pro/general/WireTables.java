package buba.electric.mobileelectrician.pro.general;

import java.util.Arrays;

/**
 * Cable tables of the PUE (ПУЭ, 7th ed.), NEC (NFPA 70) and CSA (C22.1) screens, and the section
 * search they share. Every current table pairs index for index with the section list picked for
 * the same arguments. A plain WireTables answers the PUE screens; the NEC and CSA screens read some
 * of the same names with their own data and use WireTables.Nec and WireTables.Csa.
 */
public class WireTables {

	// metric sections, mm²; awgValues: the aluminium ones
	public double[] mm2Values={0.5,0.75,1,1.5,2.5,4,6,10,16,25,35,50,70,95,120,150,185,240,300,400,500,630,800,1000},
			sectionValues=mm2Values, metricSections=mm2Values, awgValues=Arrays.copyOfRange(mm2Values,4,24);

	// AWG/kcmil sizes and their areas in mm² (NEC Chapter 9 Table 8), from AWG 18
	public String[] sizeLabels={"AWG 18","AWG 16","AWG 14","AWG 12","AWG 10","AWG 8","AWG 6","AWG 4","AWG 3","AWG 2",
			"AWG 1","AWG 1/0","AWG 2/0","AWG 3/0","AWG 4/0","250 kcmil","300 kcmil","350 kcmil","400 kcmil","500 kcmil",
			"600 kcmil","700 kcmil","750 kcmil","800 kcmil","900 kcmil","1000 kcmil","1250 kcmil","1500 kcmil","1750 kcmil","2000 kcmil"},
			altSectionLabels=sizeLabels, awgSectionNames=sizeLabels, ab=sizeLabels, copperSectionsType2=sizeLabels, copperSizesType2=sizeLabels;
	/**
	 * Pairs index for index with sizeLabels, 30 entries each; e.g. index 2 is AWG 14 = 2.08 mm².
	 */
	public double[] sizeValues={0.823,1.31,2.08,3.31,5.261,8.367,13.3,21.15,26.67,33.62,42.41,53.49,67.43,85.01,107.2,
			127,152,177,203,253,304,355,380,405,456,507,633,760,887,1013},
			altSectionValues=sizeValues, awgSections=sizeValues, necSections=sizeValues;
	// copper from AWG 14, aluminium from AWG 12
	public String[] Z=Arrays.copyOfRange(sizeLabels,2,30), copperSections=Z, copperSizes=Z, firstMaterialSections=Z;
	/**
	 * altSizeValues below is the matching area list for these labels.
	 */
	public String[] aa=Arrays.copyOfRange(sizeLabels,3,30), aluminumSections=aa, aluminumSizes=aa, secondMaterialSections=aa, altSizeLabels=aa;
	public double[] altSizeValues=Arrays.copyOfRange(sizeValues,3,30);

	// Standard circuit-breaker ratings, A
	double[] breakers={1,2,3,4,5,6,8,10,13,16,20,25,32,40,50,63,80,100,125,160,200,250,315,400,500,630,800,1000,1250,1600,2000,2500,3200,4000,5000,6300};

	// ---- PUE ----
	// Wires (tables 1.3.4, 1.3.5) and cables (1.3.6, 1.3.7). who: 0 wires open; in one pipe 1 two, 2 three, 3 four
	// single-core, 4 one two-core, 5 one three-core; cables 6 single-core in air, 7 two-core in air, 8 three-core in air,
	// 9 two-core in ground, 10 three-core in ground. 0.75 mm² is left out: spinner labels keep one decimal.
	public double[] a={0.5,1,1.2,1.5,2,2.5,3,4,5,6,8,10,16,25,35,50,70,95,120,150,185,240,300,400}, sections=a;
	/**
	 * Cable rows (who 6-10) index this list, not a; 15 entries, 1.5 to 240 mm².
	 */
	double[] cableSections={1.5,2.5,4,6,10,16,25,35,50,70,95,120,150,185,240};
	// [mat][who], from the section firstSection[mat][who] of a (who 0-5) or cableSections (who 6-10)
	int[][] firstSection={{0,1,1,1,1,1,0,0,0,0,0},{4,4,4,4,4,4,1,1,1,1,1}};
	/**
	 * [mat][who]; each row's length sets how many sections its list holds, counted from
	 * firstSection.
	 */
	double[][][] pueAmps={{
		{11,17,20,23,26,30,34,41,46,50,62,80,100,140,170,215,270,330,385,440,510,605,695,830},
		{16,18,19,24,27,32,38,42,46,54,70,85,115,135,185,225,275,315,360},
		{15,16,17,22,25,28,35,39,42,51,60,80,100,125,170,210,255,290,330},
		{14,15,16,20,25,26,30,34,40,46,50,75,90,115,150,185,225,260},
		{15,16,18,23,25,28,32,37,40,48,55,80,100,125,160,195,245,295},
		{14,14.5,15,19,21,24,27,31,34,43,50,70,85,100,135,175,215,250},
		{23,30,41,50,80,100,140,170,215,270,325,385,440,510,605},
		{19,27,38,50,70,90,115,140,175,215,260,300,350,405},
		{19,25,35,42,55,75,95,120,145,180,220,260,305,350},
		{33,44,55,70,105,135,175,210,265,320,385,445,505,570},
		{27,38,49,60,90,115,150,180,225,275,330,385,435,500}},{
		{21,24,27,32,36,39,46,60,75,105,130,165,210,255,295,340,390,465,535,645},
		{19,20,24,28,32,36,43,50,60,85,100,140,175,215,245,275},
		{18,19,22,28,30,32,40,47,60,80,95,130,165,200,220,255},
		{15,19,21,23,27,30,37,39,55,70,85,120,140,175,200},
		{17,19,22,25,28,31,38,42,60,75,95,125,150,190,230},
		{14,16,18,21,24,26,32,38,55,65,75,105,135,165,190},
		{23,31,38,60,75,105,130,165,210,250,295,340,390,465},
		{21,29,38,55,70,90,105,135,165,200,230,270,310},
		{19,27,32,42,60,75,90,110,140,170,200,235,270},
		{34,42,55,80,105,135,160,205,245,295,340,390,440},
		{29,38,46,70,90,115,140,175,210,255,295,335,385}}};
	// Table 1.3.3, ambient -5 (and below), 0, +5 ... +50 °C, conductor 65 °C: X air 25 °C, Y ground 15 °C
	public double[] X={1.32,1.27,1.22,1.17,1.12,1.06,1.00,0.94,0.87,0.79,0.71,0.61};
	/**
	 * The temp argument is an index, not degrees: X index 6 is 25 °C and gives 1.00, as does Y
	 * index 4 (15 °C).
	 */
	public double[] Y={1.18,1.14,1.10,1.05,1.00,0.95,0.89,0.84,0.77,0.71,0.63,0.55};
	// the capacitor-bank cable of the motor screen: copper three-core cable in air
	public double[] pyeSections=cableSections, pyeCurrents=pueAmps[0][8];

	/**
	 * Example: who 6, mat 1 starts at cableSections[1] = 2.5 and takes 14 entries, 2.5 to 240 mm².
	 */
	public double[] b(int who, int mat) {
		int first=firstSection[mat][who];
		return Arrays.copyOfRange(who<6 ? a : cableSections, first, first+pueAmps[mat][who].length);
	}
	public double[] getSections(int who, int mat) { return b(who, mat); }
	public double[] sectionTable(int who, int mat) { return b(who, mat); }
	public double[] tableR(int who, int mat) { return b(who, mat); }

	public double[] getCurrents(int who, int mat) { return pueAmps[mat][who]; }
	public double[] tableX(int who, int mat) { return pueAmps[mat][who]; }
	public double[] currentTable(int who, int mat) { return pueAmps[mat][who]; }

	/**
	 * Exact double match: section must be a value taken from the same list, else 0.
	 */
	public double a(int who, int mat, double section) { return currentForSection(b(who, mat), pueAmps[mat][who], section); }

	/**
	 * Only who 9 and 10, cables in ground, read Y; all others read X.
	 */
	public double a(int who, int temp) { return (who==9||who==10 ? Y : X)[temp]; }
	public double getTemperatureFactor(int who, int temp) { return a(who, temp); }
	public double temperatureFactor(int who, int temp) { return a(who, temp); }
	public double temperatureCorrection(int who, int temp) { return a(who, temp); }

	// 1.3.10: more than four wires in one pipe
	public double b(double count) { return countFactor(count, new double[]{4,6,9}, new double[]{1,0.68,0.63,0.6}); }
	public double getConductorsFactor(double count) { return b(count); }
	public double onpFactor(double count) { return b(count); }

	// ---- NEC ----
	// Table 310.16 (who 0: raceway, cable or earth) and 310.17 (who 1: free air), ambient 30 °C;
	// [who][mat][type 60, 75, 90 °C]; copper 60/75 °C from AWG 14, 90 °C from AWG 18, aluminium from AWG 12, to 2000 kcmil
	double[][][][] necAmps={{{
		{15,20,30,40,55,70,85,95,110,125,145,165,195,215,240,260,280,320,350,385,400,410,435,455,495,525,545,555},
		{20,25,35,50,65,85,100,115,130,150,175,200,230,255,285,310,335,380,420,460,475,490,520,545,590,625,650,665},
		{14,18,25,30,40,55,75,95,115,130,145,170,195,225,260,290,320,350,380,430,475,520,535,555,585,615,665,705,735,750}},{
		{15,25,35,40,55,65,75,85,100,115,130,150,170,195,210,225,260,285,315,320,330,355,375,405,435,455,470},
		{20,30,40,50,65,75,90,100,120,135,155,180,205,230,250,270,310,340,375,385,395,425,445,485,520,545,560},
		{25,35,45,55,75,85,100,115,135,150,175,205,230,260,280,305,350,385,425,435,445,480,500,545,585,615,630}}},{{
		{25,30,40,60,80,105,120,140,165,195,225,260,300,340,375,420,455,515,575,630,655,680,730,780,890,980,1070,1155},
		{30,35,50,70,95,125,145,170,195,230,265,310,360,405,445,505,545,620,690,755,785,815,870,935,1065,1175,1280,1385},
		{18,24,35,40,55,80,105,140,165,190,220,260,300,350,405,455,500,570,615,700,780,850,885,920,980,1055,1200,1325,1445,1560}},{
		{25,35,45,60,80,95,110,130,150,175,200,235,265,290,330,355,405,455,500,515,535,580,625,710,795,875,960},
		{30,40,55,75,100,115,135,155,180,210,240,280,315,350,395,425,485,545,595,620,645,700,750,855,950,1050,1150},
		{35,45,60,85,115,130,150,175,205,235,270,315,355,395,445,480,545,615,670,700,725,790,845,965,1070,1185,1295}}}};
	// 310.15(B)(1): ambient 26-30, 31-35 ... 81-85 °C, as far as the insulation allows
	double[][] necTemp={{1.00,0.91,0.82,0.71,0.58,0.41},
		{1.00,0.94,0.88,0.82,0.75,0.67,0.58,0.47,0.33},
		{1.00,0.96,0.91,0.87,0.82,0.76,0.71,0.65,0.58,0.50,0.41,0.29}};
	// the capacitor-bank conductor of the motor screen: copper 90 °C in raceway
	public double[] necCurrents=necAmps[0][0][2];

	/**
	 * Copper 60/75 °C rows hold 28 entries (AWG 14 up), copper 90 °C 30 (AWG 18 up), aluminium 27
	 * (AWG 12 up).
	 */
	public double[] a(int who, int type, int mat) { return necAmps[who][mat][type]; }
	public double[] allowedCurrents(int who, int type, int mat) { return a(who, type, mat); }
	public double[] getCurrentTable(int who, int type, int mat) { return a(who, type, mat); }
	public double[] ampacities(int who, int type, int mat) { return a(who, type, mat); }

	/**
	 * Returns areas in mm², aligned with a(who, type, mat): copper 90 °C from AWG 18, other copper
	 * from AWG 14, aluminium from AWG 12.
	 */
	public double[] maxTemperatures(int mat, int type) {
		return Arrays.copyOfRange(sizeValues, mat==0 ? (type==2 ? 0 : 2) : 3, sizeValues.length);
	}
	/**
	 * size is an index into that list; e.g. size 0, type 0, mat 0 gives 2.08 (AWG 14).
	 */
	public double b(int size, int type, int mat) { return maxTemperatures(mat, type)[size]; }
	public double crossSection(int size, int type, int mat) { return b(size, type, mat); }

	/**
	 * type 0-2 is 60, 75, 90 °C; temp is an index in 5 °C steps from 26-30 °C, rows ending where
	 * the insulation stops.
	 */
	public double e(int type, int temp) { return necTemp[type][temp]; }

	// 310.15(C)(1): more than three current-carrying conductors
	public double c(double count) { return countFactor(count, new double[]{3,6,9,20,30,40}, new double[]{1,0.8,0.7,0.5,0.45,0.4,0.35}); }
	public double getOnpFactor(double count) { return c(count); }
	public double conductorCountCorrection(double count) { return c(count); }
	public double groupingCorrection(double count) { return c(count); }

	// name of a size given by its area; the same in every list
	public String sizeName(double section, int type, int mat) {
		// Only section is read; exact match against sizeValues, "" when not found.
		for (int i=0;i<sizeValues.length;i++) {
			if(sizeValues[i]==section) return sizeLabels[i];
		}
		return "";
	}
	public String formatNecSection(double section, int type, int mat) { return sizeName(section, type, mat); }
	public String awgName(double section, int type, int mat) { return sizeName(section, type, mat); }

	// ---- CSA ----
	// who 0: free air (Tables 1, 3), 1: raceway or cable (Tables 2, 4); type 60, 75, 90, 110, 125, 200 °C; copper from
	// AWG 14, aluminium from AWG 12. 60 to 90 °C read the NEC columns; 0 = no rating for that size.
	// [who][mat][type 110, 125, 200 °C]; 200 °C lists end at AWG 4/0
	double[][][][] csaAmps={{{
		{40,50,65,85,120,160,180,210,245,285,330,385,445,495,555,610,665,765,855,940,980,1020,0,1165,0,1450,0,1715},
		{40,50,70,90,125,170,195,225,265,305,355,410,475,530,590,655,710,815,910,1005,1045,1085},
		{45,55,75,100,135,180,210,240,280,325,370,430,510}},{
		{40,50,65,95,125,140,165,190,220,255,300,345,385,435,475,520,595,675,745,775,805,0,930,0,1175,0,1425},
		{40,55,70,100,135,150,175,205,240,275,320,370,415,460,510,555,635,720,795,825,855},
		{45,60,80,105,140,165,190,220,255,290,335,400}}},{{
		{30,35,45,60,80,105,120,135,160,190,215,245,275,315,345,390,420,470,525,560,580,600,0,680,0,785,0,840},
		{30,40,50,65,85,115,130,145,170,200,230,265,310,335,380,420,450,500,545,600,620,640},
		{30,40,55,70,95,120,145,165,190,225,250,285,340}},{
		{25,35,45,60,80,95,105,125,150,170,195,215,250,275,310,335,380,425,455,470,485,0,560,0,650,0,705},
		{30,40,50,65,90,100,115,135,160,180,210,245,270,305,335,360,405,455,485,500,520},
		{30,45,55,75,95,115,130,150,180,200,225,270}}}};
	// Table 5A: ambient 30 (or less), 35, 40, 45, 50, 55, 60, 70, 75, 80, 90, 100, 120, 140, 160, 180 °C, as far as the insulation allows
	double[][] csaTemp={{1,0.91,0.82,0.71,0.58,0.41},
		{1,0.94,0.88,0.82,0.75,0.67,0.58,0.33},
		{1,0.96,0.91,0.87,0.82,0.76,0.71,0.58,0.50,0.41},
		{1,0.97,0.94,0.90,0.87,0.83,0.79,0.71,0.66,0.61,0.50,0.35},
		{1,0.97,0.95,0.92,0.89,0.86,0.83,0.76,0.73,0.69,0.61,0.51,0.23},
		{1,0.99,0.97,0.95,0.94,0.92,0.91,0.87,0.86,0.84,0.80,0.77,0.69,0.59,0.49,0.34}};

	/**
	 * type 3-5 reads csaAmps; lower types read NEC with who flipped, since CSA who 0 (free air) is
	 * NEC who 1. Copper 90 °C drops AWG 18 and 16 so every copper list starts at AWG 14.
	 */
	public double[] getAmpacities(int who, int type, int mat) {
		if (type>2) return csaAmps[who][mat][type-3];
		double[] t=necAmps[1-who][mat][type];
		return (mat==0&&type==2) ? Arrays.copyOfRange(t, 2, t.length) : t;
	}
	public double[] correctionTable(int who, int type, int mat) { return getAmpacities(who, type, mat); }

	/**
	 * Length comes from who 0, so who 0 and who 1 rows of each type and material must have equal
	 * length.
	 */
	String[] csaSizes(int type, int mat) {
		int first=mat==0 ? 2 : 3;
		return Arrays.copyOfRange(sizeLabels, first, first+getAmpacities(0, type, mat).length);
	}
	/**
	 * Field initializers run in order, so these must stay below sizeLabels, necAmps and csaAmps.
	 */
	public String[] copperSections125=csaSizes(4, 0), copperSizesType4=copperSections125, firstMaterialType4Sections=copperSections125;
	public String[] copperSections200=csaSizes(5, 0), copperSizesType5=copperSections200, firstMaterialType5Sections=copperSections200;
	public String[] aluminumSections125=csaSizes(4, 1), aluminumSizesType4=aluminumSections125, secondMaterialType4Sections=aluminumSections125;
	public String[] aluminumSections200=csaSizes(5, 1), aluminumSizesType5=aluminumSections200, secondMaterialType5Sections=aluminumSections200;

	/**
	 * index counts from AWG 14 for copper and AWG 12 for aluminium; e.g. index 0, mat 1 gives
	 * 3.31. type is not read.
	 */
	public double sectionArea(int index, int type, int mat) { return sizeValues[(mat==0 ? 2 : 3)+index]; }
	public double getResistance(int index, int type, int mat) { return sectionArea(index, type, mat); }

	/**
	 * type 0-5 is 60, 75, 90, 110, 125, 200 °C; temp indexes the Table 5A steps.
	 */
	public double tempFactor(int type, int temp) { return csaTemp[type][temp]; }
	public double getTempCorrection(int type, int temp) { return tempFactor(type, temp); }

	// Table 5C: more than three conductors in a raceway or cable
	public double bundleFactor(double count) { return countFactor(count, new double[]{3,6,24,42}, new double[]{1,0.8,0.7,0.6,0.5}); }
	public double getConductorFactor(double count) { return bundleFactor(count); }
	public double getOnpCorrection(double count) { return bundleFactor(count); }
	public double conductorCountFactor(double count) { return bundleFactor(count); }

	// ---- shared ----
	double countFactor(double count, double[] upTo, double[] factors) {
		// upTo must ascend and factors hold one entry more; bounds are inclusive, and a NaN count
		// gets factors[0].
		int i=0;
		while (i<upTo.length && count>upTo[i]) i++;
		return factors[i];
	}

	public double getCurrent(double[] currents, int index) { return currents[index]; }

	// rating of the given section, 0 when the section is not listed
	public double currentForSection(double[] xsections, double[] currents, double section) {
		for (int i=0;i<xsections.length;i++) {
			if(xsections[i]==section) return currents[i];
		}
		return 0;
	}
	public double allowableCurrent(double[] xsections, double[] currents, double section) { return currentForSection(xsections, currents, section); }
	public double allowedCurrent(double[] xsections, double[] currents, double section) { return currentForSection(xsections, currents, section); }

	/**
	 * First entry whose rating times modifier covers value, trying 1 conductor and, when parallel is
	 * set, 2 and 3 in turn. Returns {section, conductors, reserve over load in %, conductors × rating ×
	 * modifier}, or all zeros when nothing fits.
	 */
	public double[] selectSection(double[] xsections, double[] currents, double load, double modifier, boolean parallel, double value) {
		// Exclusive bound: 2 tries one conductor only, 4 tries one, two and three.
		int endCount=parallel ? 4 : 2;
		for (int n=1;n<endCount;n++) {
			for (int i=0;i<currents.length;i++) {
				// Each of n conductors carries value/n. Every section is tried single before any
				// parallel set, so one larger conductor wins. Currents must ascend for the first
				// fit to be the smallest. E.g. rating 100, modifier 0.8, value 150, load 120:
				// fails single, fits at n = 2 with reserve 160/1.2 - 100 = 33.3 %.
				if(currents[i]*modifier>=value/n)
					return new double[]{xsections[i],n,n*currents[i]*modifier/(load/100)-100,n*currents[i]*modifier};
			}
		}
		return new double[]{0,0,0,0};
	}
	public double[] selectCable(double[] xsections, double[] currents, double load, double modifier, boolean parallel, double value) { return selectSection(xsections, currents, load, modifier, parallel, value); }
	public double[] selectPyeSection(double[] xsections, double[] currents, double load, double modifier, boolean parallel, double value) { return selectSection(xsections, currents, load, modifier, parallel, value); }
	public double[] selectNecSection(double[] xsections, double[] currents, double load, double modifier, boolean parallel, double value) { return selectSection(xsections, currents, load, modifier, parallel, value); }

	// index of the first entry not below value (the last one when all are below)
	public int sectionIndex(double[] values, double value) {
		// Returns 0 for an empty array.
		int i=0;
		while (i<values.length-1 && values[i]<value) i++;
		return i;
	}
	public int indexEqualOrAboveCurrent(double[] values, double value) { return sectionIndex(values, value); }
	public double sectionAt(double[] values, int index) { return values[index]; }
	public double cableSectionAtIndex(double[] values, int index) { return values[index]; }

	// smallest standard rating not below current, 0 when none
	public double breakerRating(double current) {
		// Above 6300 A returns 0.
		for (int i=0;i<breakers.length;i++) {
			if(breakers[i]>=current) return breakers[i];
		}
		return 0;
	}
	public double nearestBreakerRating(double current) { return breakerRating(current); }

	// NEC screens: these names read the NEC columns there
	public static class Nec extends WireTables {
		/**
		 * Overrides the two-int PUE names, so here the first argument is the NEC insulation type,
		 * not who.
		 */
		@Override
		public double getTemperatureFactor(int type, int temp) { return e(type, temp); }
		@Override
		public double temperatureCorrection(int type, int temp) { return e(type, temp); }
	}

	// CSA screens: these names read the CSA columns there
	public static class Csa extends WireTables {
		@Override
		public double getTemperatureFactor(int type, int temp) { return tempFactor(type, temp); }
		@Override
		public double temperatureFactor(int type, int temp) { return tempFactor(type, temp); }
		@Override
		public double[] getCurrentTable(int who, int type, int mat) { return getAmpacities(who, type, mat); }
		@Override
		public double[] ampacities(int who, int type, int mat) { return getAmpacities(who, type, mat); }
		// sections in mm² of the list for mat and type
		@Override
		public double[] currentTable(int mat, int type) {
			int first=mat==0 ? 2 : 3;
			return Arrays.copyOfRange(sizeValues, first, first+getAmpacities(0, type, mat).length);
		}
	}
}
