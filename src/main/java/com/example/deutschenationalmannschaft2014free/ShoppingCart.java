/*
 * Holds one spreadsheet row as text fields in three groups that match the three sections
 * parseExcel and saveRows use. parseExcel fills only the fields of the section a row's cells fall
 * into, through the short setters, and saveRows reads the same group back through the matching
 * getters. The fields of the other two groups stay null. Every method only stores or returns a
 * single field.
 */
package com.example.deutschenationalmannschaft2014free;

public class ShoppingCart {

	/**
	 * The only non-String fields. The accessors that follow are the only ones that reach these
	 * four.
	 */
	String itemNumber = null;
	String description = null;
	Double price = null;
	Double quantity = null;
	/**
	 * Player section, filled from columns 0 to 10 while the cumulative cell count is below 254.
	 */
	String number = null;
	String fname = null;
	String lname = null;
    String team = null;
    String pos = null;
	String caps = null;
	String goal = null;
	String year = null;
	String height = null;
    String teamyc = null;
    String teamrc = null;

	/**
	 * Table section, filled from columns 0 to 11 while the count is below 638.
	 */
	String otb = null;
	String group = null;
    String mp = null;
    String wins = null;
    String draws = null;
    String losses = null;
    String goalsFor = null;
    String goalsAgainst = null;
    String goalDifference = null;
    String points = null;
    String yellowCards = null;
    String redCards = null;



	/**
	 * Match section, filled from columns 0 to 5 for all later cells.
	 */
	String team1 = null;
	String team2 = null;
	String mdata1 = null;
	String mdata2 = null;
	String mclock = null;
    String rezultat = null;





	public String getItemNumber() {
		return itemNumber;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	/**
	 * Writes the same itemNumber field as setItemNumber, so either setter replaces the other's
	 * value.
	 */
	public void setmynumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}

	public String getmynumber() {
		return this.itemNumber;
	}

	/**
	 * Values arrive as cell text, so a numeric cell stores something like "10.0", not "10".
	 */
	public void setnumber(String number) {
		this.number = number;
	}

	public String getnumber() {
		return this.number;

	}

	public void setfname(String fname) {
		this.fname = fname;
	}

	public String getfname() {
		return this.fname;
	}

	public void setlname(String lname) {
		this.lname = lname;
	}

	public String getlname() {
		return this.lname;
	}

	public void setcaps(String caps) {
		this.caps = caps;
	}

	public String getcaps() {
		return this.caps;
	}

	public void setgoal(String goal) {
		this.goal = goal;
	}

	public String getgoal() {
		return this.goal;
	}

	public void setyear(String year) {
		this.year = year;
	}

	public String getyear() {
		return this.year;
	}

	public void setheight(String height) {
		this.height = height;
	}

	public String getheight() {
		return this.height;
	}

    public void setteam(String team) {
        this.team = team;
    }

    public String getteam() {
        return this.team;
    }

    public void setpos(String pos) {
        this.pos = pos;
    }

    public String getpos() {
        return this.pos;
    }

    public void setteamyc(String teamyc) {
        this.teamyc = teamyc;
    }

    public String getteamyc() {
        return this.teamyc;
    }

    public void setteamrc(String teamrc) {
        this.teamrc = teamrc;
    }

    public String getteamrc() {
        return this.teamrc;
    }

    /* columns of the second table of the sheet */
	public void setotb(String otb) {
		this.otb = otb;
	}

	public String getotb() {
		return this.otb;
	}

	public void setgroup(String group) {
		this.group = group;
	}

	public String getgroup() {
		return this.group;
	}

    public void setmp(String mp) {
        this.mp = mp;
    }

    public String getmp() {
        return this.mp;
    }

    /**
     * The short accessor names match the preference keys ("getw", "getd" and so on) that
     * saveRows builds from them.
     */
    public void setw(String wins) {
        this.wins = wins;
    }

    public String getw() {
        return this.wins;
    }

    public void setd(String draws) {
        this.draws = draws;
    }

    public String getd() {
        return this.draws;
    }

    public void setl(String losses) {
        this.losses = losses;
    }

    public String getl() {
        return this.losses;
    }

    public void setgf(String goalsFor) {
        this.goalsFor = goalsFor;
    }

    public String getgf() {
        return this.goalsFor;
    }

    public void setga(String goalsAgainst) {
        this.goalsAgainst = goalsAgainst;
    }

    public String getga() {
        return this.goalsAgainst;
    }

	public void setgd(String goalDifference) {
		this.goalDifference = goalDifference;
	}

    public String getgd() {
        return this.goalDifference;
    }

    public void setptc(String points) {
        this.points = points;
    }

    public String getptc() {
        return this.points;
    }

    public void setyc(String yellowCards) {
        this.yellowCards = yellowCards;
    }

    public String getyc() {
        return this.yellowCards;
    }


    public void setrc(String redCards) {
        this.redCards = redCards;
    }

    public String getrc() {
        return this.redCards;
    }



    /**
     * The "tim" names map onto the team1 and team2 fields. Their getters supply the "gettim1" and
     * "gettim2" preference keys.
     */
    public void settim1(String team1) {
		this.team1 = team1;
	}

	public String gettim1() {
		return this.team1;
	}

	public void settim2(String team2) {
		this.team2 = team2;
	}

	public String gettim2() {
		return this.team2;
	}

	public void setmdata1(String mdata1) {
		this.mdata1 = mdata1;
	}

	public String getmdata1() {
		return this.mdata1;
	}

	public void setmdata2(String mdata2) {
		this.mdata2 = mdata2;
	}

	public String getmdata2() {
		return this.mdata2;
	}

	public void setmclock(String mclock) {
		this.mclock = mclock;
	}

	public String getmclock() {
		return this.mclock;
	}



    /**
     * Last field of the match group, taken from column 5.
     */
    public void setrezultat(String rezultat) {
        this.rezultat = rezultat;
    }

    public String getrezultat() {
        return this.rezultat;
    }

}
