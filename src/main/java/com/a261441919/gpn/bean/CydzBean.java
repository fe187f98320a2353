/*
 * Holds one address record read from a JSONObject, with every value kept as a string; the
 * no-argument constructor leaves all fields null so code can fill them by hand.
 */
package com.a261441919.gpn.bean;

import org.json.JSONObject;

public class CydzBean {
    public String address_id;
    public String user_id;
    public String address_type;
    public String address_name;
    public String detail_address;
    public String moreaddress;
    public String latitude;
    public String longitude;
    public String tel;
    public String poi_uid;
    public String moren;
    public String username;


    public CydzBean(){
    }

    /**
     * Each field reads the key of the same name through optString, which gives an empty string for
     * an absent key, so no field is null after this constructor runs.
     */
    public CydzBean(JSONObject obj){
        address_id   = obj.optString("address_id");
        user_id      = obj.optString("user_id"      );
        address_type = obj.optString("address_type");
        address_name = obj.optString("address_name");
       // A value read as the text "null" becomes empty; moreaddress gets the same treatment below,
       // while the other fields keep "null" as it comes.
       address_name = !address_name.equals("null")?address_name:"";
        detail_address=obj.optString("detail_address" );
       moreaddress=obj.optString("moreaddress");
         moreaddress=!moreaddress.equals("null")?moreaddress:"";
         latitude    = obj.optString("latitude"   );
         longitude   = obj.optString("longitude"  );
         tel         = obj.optString("tel"        );
         poi_uid     = obj.optString("poi_uid"    );
         moren       = obj.optString("moren"      );
         username    = obj.optString("username"   );
        // Here the text "null" is replaced by a fixed default display name instead of an empty
        // string.
        username = !username.equals("null")?username:"闪跑用户";
    }

}
