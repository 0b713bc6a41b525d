package com.fenvenex.shadow.branch.source.nativead.rewardvideo;

import com.bytedance.ugame.rocketapi.ad.ShowableAd;
import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdSettings;

import java.lang.reflect.Field;

/**
 * Reads the ad's internal data through reflection; the lookups are cached.
 */
public class AdFieldReflector {

  private static Field adField;
  private static Field innerField;
  private static Field titleField;
  private static Field headlineField;
  private static Field descriptionField;
  private static Field imageField;
  private static Field creativeField;
  private static Field creativeTitleField;
  private static Field creativeDescField;
  private static Field creativeImageField;
  private static Field extraField;
  private static Field extraTitleField;
  private static Field extraDescField;
  private static Field extraImageField;


  public static AdSettings extractAdInfo(ShowableAd ad) {
    AdSettings info = new KsAdConfig();
    info.setPriority(2);
    try {
      if(adField == null){
        adField = findDeclaredField(ad,"ad");
        adField.setAccessible(true);
      }
      Object _ad = adField.get(ad);
      if(innerField == null){
        innerField = findDeclaredField(_ad,"b");
        innerField.setAccessible(true);
      }
      Object inner = innerField.get(_ad);
      if(headlineField == null){
        headlineField = findDeclaredField(inner,"gU");
        headlineField.setAccessible(true);
      }
      String adType = (String)headlineField.get(inner);
      info.setPlacement(adType);
      if(titleField == null){
        titleField = findDeclaredField(inner,"e");
        titleField.setAccessible(true);
      }
      String adId = (String) titleField.get(inner);
      info.setAdId(adId);
      if(descriptionField == null){
        descriptionField = findDeclaredField(inner,"gV");
        descriptionField.setAccessible(true);
      }
      String token = (String)descriptionField.get(inner);
      info.setToken(token);
      if(imageField == null){
        imageField = findDeclaredField(inner,"hq");
        imageField.setAccessible(true);
      }
      String appId = (String)imageField.get(inner);
      info.setAppId(appId);
      if(creativeField == null){
        creativeField = findDeclaredField(inner,"o");
        creativeField.setAccessible(true);
      }
      Object creative = creativeField.get(inner);
      if(creative != null){
        if(creativeTitleField == null){
          creativeTitleField = findDeclaredField(creative,"a");
          creativeTitleField.setAccessible(true);
        }
        String title = (String)creativeTitleField.get(creative);
        info.setScene(title);
        if(creativeDescField == null){
          creativeDescField = findDeclaredField(creative,"b");
          creativeDescField.setAccessible(true);
        }
        String desc = (String)creativeDescField.get(creative);
        info.setBidPrice(desc);
        if(creativeImageField == null){
          creativeImageField = findDeclaredField(creative,"c");
          creativeImageField.setAccessible(true);
        }
        String imageList = (String)creativeImageField.get(creative);
        info.setCreateTime(imageList);
      }
      if(extraField == null){
        extraField = findDeclaredField(inner,"x");
        extraField.setAccessible(true);
      }
      Object extra = extraField.get(inner);
      if(extra != null){
        if(extraTitleField == null){
          extraTitleField = findDeclaredField(extra,"f");
          extraTitleField.setAccessible(true);
        }
        String title = (String)extraTitleField.get(extra);
        info.setSecret(title);
        if(extraDescField == null){
          extraDescField = findDeclaredField(extra,"g");
          extraDescField.setAccessible(true);
        }
        String desc = (String) extraDescField.get(extra);
        info.setWeight(desc);
        if(extraImageField == null){
          extraImageField = findDeclaredField(extra,"h");
          extraImageField.setAccessible(true);
        }
        String imageList = (String)extraImageField.get(extra);
        info.setSign(imageList);
      }

    } catch (Exception e) {
    }
    return info;
  }

  public static Field findDeclaredField(Object object,String fieldName){
    Class<?> clazz = null;
    Field field = null;
    try {
      clazz = object.getClass();
      while(clazz != Object.class){
        try{
          field = clazz.getDeclaredField(fieldName);
          break;
        }catch(NoSuchFieldException e){
          clazz = clazz.getSuperclass();
        }
      }
    } catch (Exception e) {
    }

    return field;
  }
}
