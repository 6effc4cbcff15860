/*
 * Holds the SQL statement text for a parent-child group membership store as string properties, one
 * getter and setter pair per statement. Every field starts as null and stays null until its own
 * setter runs, so a caller that reads a statement nobody configured gets null back. Nothing here
 * parses or checks the text. The fields fall into a direct set of insert, select and delete
 * statements and an exploded set, and each statement is held apart from every other one.
 */
package com.alvilin.core.config.server.dao;

public class GroupGroupMemberDaoConfig
{
   /**
    * The direct statements each need their own setter call; configuring insert does not supply
    * delete, deleteByChild or deleteByParent, and any of them left unset reads as null.
    */
   private String insert;
   private String selectRow;
   private String selectChildren;
   private String delete;
   private String deleteByChild;
   private String deleteByParent;
   //Begin exploded statements
   private String insertExploded;
   private String selectExplodedRelatives;
   private String deleteExplodedByPath;
   private String selectExplodedDescendants;
   private String selectExplodedDescendantsWithPath;
   private String selectExplodedAncestors;
   private String deleteExplodedByParent;
   private String deleteExplodedByChild;
   private String insertMissing;


   /**
    * Returns the stored reference exactly as set, with no trimming or copying; because String is
    * immutable, nothing the caller does to its own string afterwards can change this value.
    */
   public String getInsert()
   {
      return insert;
   }

   public void setInsert(String insert)
   {
      this.insert = insert;
   }

   public String getSelectRow()
   {
      return selectRow;
   }

   public void setSelectRow(String selectRow)
   {
      this.selectRow = selectRow;
   }

   public String getSelectChildren()
   {
      return selectChildren;
   }

   public void setSelectChildren(String selectChildren)
   {
      this.selectChildren = selectChildren;
   }

   public String getDelete()
   {
      return delete;
   }

   public void setDelete(String delete)
   {
      this.delete = delete;
   }

   public String getDeleteByChild()
   {
      return deleteByChild;
   }

   public void setDeleteByChild(String deleteByChild)
   {
      this.deleteByChild = deleteByChild;
   }

   public String getDeleteByParent()
   {
      return deleteByParent;
   }

   public void setDeleteByParent(String deleteByParent)
   {
      this.deleteByParent = deleteByParent;
   }

   /**
    * The exploded accessors follow the same contract as the direct ones. Because each statement
    * lives in its own field, replacing a direct statement such as delete leaves the exploded
    * deletes by path, parent and child unchanged, so both sets must be updated together.
    */
   public String getInsertExploded()
   {
      return insertExploded;
   }

   public void setInsertExploded(String insertExploded)
   {
      this.insertExploded = insertExploded;
   }

   public String getSelectExplodedRelatives()
   {
      return selectExplodedRelatives;
   }

   public void setSelectExplodedRelatives(String selectExplodedRelatives)
   {
      this.selectExplodedRelatives = selectExplodedRelatives;
   }

   public String getDeleteExplodedByPath()
   {
      return deleteExplodedByPath;
   }

   public void setDeleteExplodedByPath(String deleteExplodedByPath)
   {
      this.deleteExplodedByPath = deleteExplodedByPath;
   }

   public String getSelectExplodedDescendants()
   {
      return selectExplodedDescendants;
   }

   public void setSelectExplodedDescendants(String selectExplodedDescendants)
   {
      this.selectExplodedDescendants = selectExplodedDescendants;
   }

   public String getSelectExplodedDescendantsWithPath()
   {
      return selectExplodedDescendantsWithPath;
   }

   public void setSelectExplodedDescendantsWithPath(String selectExplodedDescendantsWithPath)
   {
      this.selectExplodedDescendantsWithPath = selectExplodedDescendantsWithPath;
   }

   public String getSelectExplodedAncestors()
   {
      return selectExplodedAncestors;
   }

   public void setSelectExplodedAncestors(String selectExplodedAncestors)
   {
      this.selectExplodedAncestors = selectExplodedAncestors;
   }

   public String getDeleteExplodedByParent()
   {
      return deleteExplodedByParent;
   }

   public void setDeleteExplodedByParent(String deleteExplodedByParent)
   {
      this.deleteExplodedByParent = deleteExplodedByParent;
   }

   public String getDeleteExplodedByChild()
   {
      return deleteExplodedByChild;
   }

   public void setDeleteExplodedByChild(String deleteExplodedByChild)
   {
      this.deleteExplodedByChild = deleteExplodedByChild;
   }

   /**
    * insertMissing sits after the exploded group but is an ordinary property; null until
    * setInsertMissing is called.
    */
   public String getInsertMissing()
   {
      return insertMissing;
   }

   public void setInsertMissing(String insertMissing)
   {
      this.insertMissing = insertMissing;
   }

}
