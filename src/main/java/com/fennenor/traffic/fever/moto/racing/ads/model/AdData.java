/*
 * Ad configuration entry extending AdBase with a layer name, a weight and optional AdId
 * candidates, and a toString that prints them all on one line.
 */
package com.fennenor.traffic.fever.moto.racing.ads.model;

import java.util.List;

public class AdData extends AdBase {

    public String layerName = "default";//层

    /**
     * page and adId here hide the AdBase fields of the same name, so these start null and are the
     * ones toString prints; the constructors only set the inherited copies.
     */
    public String page;
    public Integer weight;

    public String adId;
    public List<AdId> adIds;

    public AdData() {
        super(null, null);
    }

    public AdData(String name, String type) {
        super(name, type);
    }

    @Override
    public String toString() {

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("type : ").append(this.type).append(", ");
        stringBuilder.append("name : ").append(this.name).append(", ");
        stringBuilder.append("adId : ").append(this.adId).append(", ");
        stringBuilder.append("page : ").append(this.page).append(", ");
        stringBuilder.append("weight : ").append(this.weight).append(", ");
        // A non-empty adIds prints layerName and then each entry, e.g. one entry gives "AdId0 =
        // adId : x, name : y, price : 1.5 ; "; a null or empty list ends the string with layerName
        // and ";" instead.
        if (this.adIds != null && this.adIds.size() > 0) {
            stringBuilder.append("layerName : ").append(this.layerName).append(", ");
            stringBuilder.append("AdIds : ");
            for (int i = 0; i < this.adIds.size(); i++) {
                stringBuilder.append("AdId").append(i).append(" = ");
                stringBuilder.append("adId : ").append(this.adIds.get(i).adId).append(", ");
                stringBuilder.append("name : ").append(this.adIds.get(i).name).append(", ");
                stringBuilder.append("price : ").append(this.adIds.get(i).adPrice).append(" ; ");
            }
        } else {
            stringBuilder.append("layerName : ").append(this.layerName).append(";");
        }

        return stringBuilder.toString();
    }

}
