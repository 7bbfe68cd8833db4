/*
 * Mutable node of a settings category tree: each instance holds its own ids and names, a list of
 * top offers and a list of child categories of the same type, so a whole hierarchy is reachable
 * from its roots. Every field has a getter and setter and the constructor sets them all without
 * checks, so null lists and any id values are kept as given.
 */
package com.evtabex.abenity.domain.model.settings;

import java.util.ArrayList;
import java.util.List;

public final class SettingsCategoryModel {

  private long categoryId;

  /**
   * The parent link is an id, not a reference, so moving upward means finding the category whose
   * categoryId matches; the children list gives the downward link directly.
   */
  private long parentId;

  private String categoryKey;

  private String mainCategory;

  private String subCat;

  private ArrayList<String> topOffers;

  private long providerIdRestricted;

  /**
   * Kept as an int rather than a boolean, and nothing here limits its range.
   */
  private int exclusive;

  private List<SettingsCategoryModel> childrens;

  public SettingsCategoryModel(
      final long categoryId,
      final long parentId,
      final String categoryKey,
      final String mainCategory,
      final String subCat,
      final ArrayList<String> topOffers,
      final long providerIdRestricted,
      final int exclusive,
      final List<SettingsCategoryModel> childrens
  ) {
    this.categoryId = categoryId;
    this.parentId = parentId;
    this.categoryKey = categoryKey;
    this.mainCategory = mainCategory;
    this.subCat = subCat;
    this.topOffers = topOffers;
    this.providerIdRestricted = providerIdRestricted;
    this.exclusive = exclusive;
    this.childrens = childrens;
  }

  public long getCategoryId() {
    return categoryId;
  }

  public String getCategoryKey() {
    return categoryKey;
  }

  /**
   * Returns the stored list itself, so changes made through it alter this node's children.
   */
  public List<SettingsCategoryModel> getChildrens() {
    return childrens;
  }

  public int getExclusive() {
    return exclusive;
  }

  public String getMainCategory() {
    return mainCategory;
  }

  public long getParentId() {
    return parentId;
  }

  public long getProviderIdRestricted() {
    return providerIdRestricted;
  }

  public String getSubCat() {
    return subCat;
  }

  public ArrayList<String> getTopOffers() {
    return topOffers;
  }

  public void setCategoryId(long categoryId) {
    this.categoryId = categoryId;
  }

  public void setCategoryKey(String categoryKey) {
    this.categoryKey = categoryKey;
  }

  public void setChildrens(List<SettingsCategoryModel> childrens) {
    this.childrens = childrens;
  }

  public void setExclusive(int exclusive) {
    this.exclusive = exclusive;
  }

  public void setMainCategory(String mainCategory) {
    this.mainCategory = mainCategory;
  }

  public void setParentId(long parentId) {
    this.parentId = parentId;
  }

  public void setProviderIdRestricted(long providerIdRestricted) {
    this.providerIdRestricted = providerIdRestricted;
  }

  public void setSubCat(String subCat) {
    this.subCat = subCat;
  }

  public void setTopOffers(ArrayList<String> topOffersArray) {
    this.topOffers = topOffersArray;
  }
}
