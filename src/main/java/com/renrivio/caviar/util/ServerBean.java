/*
 * Plain data holder whose public fields start at fixed defaults. Its Hosts object creates empty
 * Play and Publish members in its constructor.
 */
package com.renrivio.caviar.util;

public class ServerBean {
	public String id = "wopai" ;
	public String title = "pili-tes" ;
	public String hub = "busappstream" ;
	public String publishKey = "pili-activity_person_info_view" ;
	public String publishSecurity = "static" ;
	public boolean disabled = false ;
	public String[] profiles = new String[]{"480p","720p"} ;
	public Hosts hosts = new Hosts();
	/**
	 * Hosts, Play and Publish are inner, non-static classes, so each instance belongs to an
	 * enclosing ServerBean.
	 */
	public class Hosts{

		public Hosts(){
			this.play = new Play();
			this.publish = new Publish();
		}

		Play play;
		Publish publish;
	}
	public class Play{

	}
	public class Publish{

	}
}
