/*
 * Collects performance server settings: nested loader, lock statement, data transfer, analysis and
 * representation settings, column limits, transfer and prune sizes and intervals, and JNDI names.
 * Most accessors store and return values as given. Two are lazy: the custom logout page is looked
 * up from the configuration SPI when unset, and the view manager settings are built or overwritten
 * from the external view manager configuration. Calling setViewManager therefore replaces the
 * user, creation flag and system list of the object passed in whenever that configuration is
 * available.
 */
package com.alvilin.core.config.performanceserver;

import com.ibm.bpm.config.model.bean.ViewManager;
import com.ibm.bpm.config.model.bean.ViewManagerSystem;
import com.ibm.bpm.config.model.simpleType.WebConsoleType;
import com.ibm.bpm.config.wrapper.ConfigurationSpi;

import java.util.ArrayList;
import java.util.List;

public class PerformanceServerConfig {
    
    public static final String COPYRIGHT = "\n\n Copyright IBM Corporation 2011, 2018.\n\n";
    /**
     * Shared zero-length array that serves two uses: it is stored directly when the external
     * system list is null, and it is passed to toArray only to fix the element type of the result.
     */
    private static final SystemConfig[] EMPTY_SYSTEMS_LIST = new SystemConfig[0];
    
    private LoaderConfig loadTrackingData;
    private LoaderConfig loadTrackingDefinition;
    private LockStatementsConfig lockStatementsConfig;
    private ViewManagerConfig viewManagerConfig;
    
	private int maxNumberOfStringColumns;
	private int maxNumberOfNumberColumns;
	private int maxNumberOfDatetimeColumns;
	private int maxLengthOfStringColumns;
	
	private String[] processServerJndiName;
	private int transferBlockSize;
	private int userCacheRefresh;
	private int transferClaimTimeToLive;
	private int transferExecutionInterval;
	private int pruneBatchSize;
	private int pruneOperationTimeBox;
	private int pruneOperationTimeBoxRetry;
	
	private DataTransferConfig dataTransferConfig;
	private AnalysisConfig analysisConfig;
	private RepresentationManagerConfig representationManager;
    
    private int priKeyBlockSize;
    
    /**
     * Null means the page has not been resolved yet; getCustomLogoutPage fills it on demand.
     */
    private String customLogoutPage = null;
    
    private int maxDbExcludeSize;
    
    /**
     * Defaults to 30 unless set, while every other int limit in this class starts at 0.
     */
    private int maxColumnNameLength = 30;
    
    public String getCustomLogoutPage() {
		// A null or empty value triggers a lookup for the performance admin console. A non-empty
		// result is cached in the field, so later calls skip the lookup.
		if (this.customLogoutPage == null || 0 == this.customLogoutPage.length()) {
			customLogoutPage = ConfigurationSpi.getCustomLogoutPage(WebConsoleType.PerformanceAdminConsole);
			// An empty lookup result is turned into null, so callers see only null or a non-empty
			// string, and the next call looks up again.
			if (null == customLogoutPage || 0 == customLogoutPage.length()) {
				this.customLogoutPage = null;
			}
		} 

		return this.customLogoutPage;
	}

	/**
	 * Storing null or an empty string here makes the next getCustomLogoutPage call consult the SPI
	 * instead of returning the stored value.
	 */
	public void setCustomLogoutPage(String customLogoutPage) {
		this.customLogoutPage = customLogoutPage;
	}
	

    public LoaderConfig getLoadTrackingData() {
        return loadTrackingData;
    }
    public void setLoadTrackingData(LoaderConfig loadTrackingData) {
        this.loadTrackingData = loadTrackingData;
    }
    public LoaderConfig getLoadTrackingDefinition() {
        return loadTrackingDefinition;
    }
    public void setLoadTrackingDefinition(LoaderConfig loadTrackingDefinition) {
        this.loadTrackingDefinition = loadTrackingDefinition;
    }
    public LockStatementsConfig getLockStatements() {
        return lockStatementsConfig;
    }
    public void setLockStatements(LockStatementsConfig lockStatementsConfig) {
        this.lockStatementsConfig = lockStatementsConfig;
    }
    /**
     * Does not return null when the call completes normally, because initializeViewManagerFromWCCM
     * creates a missing config before any early return.
     */
    public ViewManagerConfig getViewManager() {
    	if (this.viewManagerConfig != null) {
    		return this.viewManagerConfig;
    	}
    	
    	initializeViewManagerFromWCCM();
    	return this.viewManagerConfig;
    }
    public void setViewManager(ViewManagerConfig viewManagerConfig) {
        this.viewManagerConfig = viewManagerConfig;
        // Loads the external values right away, overwriting the view user, create-views flag and
        // systems of the object just passed in. Passing null makes the helper create a new object
        // instead.
        initializeViewManagerFromWCCM();
    }
	public int getMaxNumberOfStringColumns() {
		return maxNumberOfStringColumns;
	}
	public void setMaxNumberOfStringColumns(int maxNumberOfStringColumns) {
		this.maxNumberOfStringColumns = maxNumberOfStringColumns;
	}
	public int getMaxNumberOfNumberColumns() {
		return maxNumberOfNumberColumns;
	}
	public void setMaxNumberOfNumberColumns(int maxNumberOfNumberColumns) {
		this.maxNumberOfNumberColumns = maxNumberOfNumberColumns;
	}
	public int getMaxNumberOfDatetimeColumns() {
		return maxNumberOfDatetimeColumns;
	}
	public void setMaxNumberOfDatetimeColumns(int maxNumberOfDatetimeColumns) {
		this.maxNumberOfDatetimeColumns = maxNumberOfDatetimeColumns;
	}
	public int getMaxLengthOfStringColumns() {
		return maxLengthOfStringColumns;
	}
	public void setMaxLengthOfStringColumns(int maxLengthOfStringColumns) {
		this.maxLengthOfStringColumns = maxLengthOfStringColumns;
	}
	public AnalysisConfig getAnalysisConfig() {
		return analysisConfig;
	}
	public void setAnalysisConfig(AnalysisConfig analysisConfig) {
		this.analysisConfig = analysisConfig;
	}
	public int getTransferExecutionInterval() {
		return transferExecutionInterval;
	}
	public void setTransferExecutionInterval(int transferExecutionInterval) {
		this.transferExecutionInterval = transferExecutionInterval;
	}
	/**
	 * Returns the stored array itself, so changes to its elements show through in this config.
	 */
	public String[] getProcessServerJndiName() {
		return processServerJndiName;
	}
	public void setProcessServerJndiName(String[] processServerJndiName) {
		this.processServerJndiName = processServerJndiName;
	}
	public int getTransferBlockSize() {
		return transferBlockSize;
	}
	public void setTransferBlockSize(int transferBlockSize) {
		this.transferBlockSize = transferBlockSize;
	}
	public int getTransferClaimTimeToLive() {
		return transferClaimTimeToLive;
	}
	public void setTransferClaimTimeToLive(int transferClaimTimeToLive) {
		this.transferClaimTimeToLive = transferClaimTimeToLive;
	}
	
	public DataTransferConfig getDataTransfer()
	{
	    return dataTransferConfig;
	}
	public void setDataTransfer(DataTransferConfig dataTransferConfig)
	{
	    this.dataTransferConfig = dataTransferConfig;
	}
	
    public RepresentationManagerConfig getRepresentationManager()
    {
        return representationManager;
    }
    
    public void setRepresentationManager(RepresentationManagerConfig representationManager)
    {
        this.representationManager = representationManager;
    }
	
    public int getPriKeyBlockSize()
    {
        return priKeyBlockSize;
    }
    
    public void setPriKeyBlockSize(int priKeyBlockSize)
    {
        this.priKeyBlockSize = priKeyBlockSize;
    }
    
    public int getUserCacheRefresh() {
    	return userCacheRefresh;
    }
    
    public void setUserCacheRefresh(int userCacheRefresh) {
    	this.userCacheRefresh = userCacheRefresh;
    }
    
    public int getMaxDbExcludeSize()
    {
        return maxDbExcludeSize;
    }
    public void setMaxDbExcludeSize(int maxDbExcludeSize)
    {
        this.maxDbExcludeSize = maxDbExcludeSize;
    }
    
    /**
     * Fills viewManagerConfig from the externally managed view manager settings, creating the
     * object first if it is null.
     */
    protected void initializeViewManagerFromWCCM() {
    	if (this.viewManagerConfig == null) {
    		this.viewManagerConfig = new ViewManagerConfig();
    	}
    	
    	// The fully qualified name is needed because the simple name ConfigurationSpi already
    	// refers to the imported wrapper class used for the logout page.
    	ViewManager wccmViewManager = com.ibm.bpm.config.spi.ConfigurationSpi.getViewManagerSystems();
    	// With no external settings, the existing config, or the freshly created empty one, is
    	// left unchanged.
    	if (wccmViewManager == null) {
    		return;
    	}
    	
		// The top-level view user and create-views flag replace any values set earlier, and they
		// are copied before the system list.
		viewManagerConfig.setViewUser( wccmViewManager.getViewUser() );
		viewManagerConfig.setCreateViews( wccmViewManager.isCreateViews() );
    	
        List<ViewManagerSystem> wccmSystems = wccmViewManager.getSystems();
        // A null list becomes the shared empty array rather than null, so this path never leaves
        // the systems unset.
        if( wccmSystems == null ) {
            viewManagerConfig.setSystem(EMPTY_SYSTEMS_LIST) ;
        } else {
        	List<SystemConfig> systems = new ArrayList<SystemConfig>();
        	// Each external system becomes a new SystemConfig with only its name, view user and
        	// create-views flag copied.
        	for( ViewManagerSystem wccmSystem : wccmSystems) {
        		SystemConfig system = new SystemConfig();
        		system.setName( wccmSystem.getName() );
        		system.setViewUser( wccmSystem.getViewUser() );
        		system.setCreateViews( wccmSystem.isCreateViews() );
        		systems.add( system );
        	}
        	// Because the template array is empty, toArray allocates a new array of the right
        	// length. For example, three external systems yield a new three-element SystemConfig
        	// array in list order.
        	viewManagerConfig.setSystem( systems.toArray(EMPTY_SYSTEMS_LIST) );
        }
    }

	public int getPruneBatchSize() {
		return pruneBatchSize;
	}

	public void setPruneBatchSize(int pruneBatchSize) {
		this.pruneBatchSize = pruneBatchSize;
	}

	public int getPruneOperationTimeBox() {
		return pruneOperationTimeBox;
	}

	public void setPruneOperationTimeBox(int pruneOperationTimeBox) {
		this.pruneOperationTimeBox = pruneOperationTimeBox;
	}

	public int getPruneOperationTimeBoxRetry() {
		return pruneOperationTimeBoxRetry;
	}

	public void setPruneOperationTimeBoxRetry(int pruneOperationTimeBoxRetry) {
		this.pruneOperationTimeBoxRetry = pruneOperationTimeBoxRetry;
	}

	public int getMaxColumnNameLength() {
		return maxColumnNameLength;
	}

	public void setMaxColumnNameLength(int maxColumnNameLength) {
		this.maxColumnNameLength = maxColumnNameLength;
	}
	
}
