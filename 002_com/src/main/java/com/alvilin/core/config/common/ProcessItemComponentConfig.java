/*
 * Describes one named component. It inherits the parameter list and its lookup from
 * ParameterizedConfig and adds a name plus six factory configs: WorkerFactoryConfig,
 * POFactoryConfig, DAOFactoryConfig, SwingUIFactoryConfig, ProcessItemComponentAEFactoryConfig and
 * WebUIFactoryConfig. ProcessItemComponentsConfig finds an instance by matching this name.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class ProcessItemComponentConfig extends ParameterizedConfig implements Serializable
{
   private static final long serialVersionUID = 1L;

   /**
    * Matched case-sensitively by ProcessItemComponentsConfig.getComponentByName; a component whose
    * name is null never matches there.
    */
   private String name;

   /**
    * Each factory config is set on its own and stays null unless its setter is called; no getter
    * falls back to a default.
    */
   private WorkerFactoryConfig workerFactory;
   private POFactoryConfig persistentObjectFactory;
   private DAOFactoryConfig daoFactory;

   private SwingUIFactoryConfig swingUiFactory;
   private ProcessItemComponentAEFactoryConfig aeUiFactory;
   private WebUIFactoryConfig webUiFactory;

   public WebUIFactoryConfig getWebUiFactory()
   {
      return webUiFactory;
   }

   public void setWebUiFactory(WebUIFactoryConfig webUiFactory)
   {
      this.webUiFactory = webUiFactory;
   }

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public WorkerFactoryConfig getWorkerFactory()
   {
      return workerFactory;
   }

   public void setWorkerFactory(WorkerFactoryConfig workerFactory)
   {
      this.workerFactory = workerFactory;
   }

   public POFactoryConfig getPersistentObjectFactory()
   {
      return persistentObjectFactory;
   }

   public void setPersistentObjectFactory(POFactoryConfig persistentObjectFactory)
   {
      this.persistentObjectFactory = persistentObjectFactory;
   }

   public DAOFactoryConfig getDaoFactory()
   {
      return daoFactory;
   }

   public void setDaoFactory(DAOFactoryConfig daoFactory)
   {
      this.daoFactory = daoFactory;
   }

   public SwingUIFactoryConfig getSwingUiFactory()
   {
      return swingUiFactory;
   }

   public void setSwingUiFactory(SwingUIFactoryConfig swingUiFactory)
   {
      this.swingUiFactory = swingUiFactory;
   }

   public ProcessItemComponentAEFactoryConfig getAeUiFactory()
   {
      return aeUiFactory;
   }

   public void setAeUiFactory(ProcessItemComponentAEFactoryConfig aeUiFactory)
   {
      this.aeUiFactory = aeUiFactory;
   }


}
