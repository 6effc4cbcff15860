/*
 * Keeps a fixed catalog of persisted-object kinds: each kind is a singleton instance of a nested
 * subclass, registered during class initialization under a unique integer id and a dotted name
 * taken from its nested class name. A kind may also carry a table name, export name, external type
 * name and factory class name. The private register method fills three static lookup maps (by id,
 * by name, by export name), which fromID, fromName, fromExportName, fromDBValue and allTypes read
 * afterwards. Java runs static initializers in textual order, so the logger and maps must exist
 * before the first register call, and the nested Component and Perf holders are pulled in so their
 * members get registered too. Instances serialize as their id alone and resolve back to the
 * registered singleton, while equality and hashing rest on the id and ordering rests on the name.
 */
package com.alvilin.client.persistence.common;

import com.ibm.bpm.logging.LoggerHelper;
import com.gartaro.annotation.serialization.Persisted;
import com.gartaro.langutil.collections.CollectionsFactory;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.server.core.ValidationMessages;
import com.alvilin.utility.WLELoggerUtils;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * This class lists all possible types of PersistedObjects.
 *
 * Each type is a singleton registered under a unique integer id. The serialized form of a POType is just that id,
 * which is resolved back to the registered singleton on deserialization, so ids must stay unique.
 */
public abstract class POType<T extends POType<T>> implements Serializable, Comparable<POType<T>> {

    /**
     * Used only by register's catch block to log a failure during registration. Static fields
     * initialize top to bottom, so this logger must stay above the first register call or a
     * failing registration would meet a null logger. The second argument is the resource bundle
     * name that message keys such as "exception.no.data" are looked up in.
     */
    private static Logger logger = Logger.getLogger(POType.class.getName(), "WLEPIIMessages");

    static {
        // This static block precedes every register call in the file, so the logger is already in
        // its group if one of the registrations below throws.
        LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
    }

    private static final long serialVersionUID = -7813060927477190362L;

    // Translation table of id-to-POType and name-to-POType
    private static Map<Integer, POType> idToType = CollectionsFactory.newHashMap();
    /**
     * Keyed by the dotted name register derives from the class name, for example "TrackingPoint",
     * "Component.TrackingPoint" and "Perf.TrackingPoint". These are three distinct keys even
     * though all three types share one table name. Like idToType, this map is declared above the
     * first register call: if it were declared below, register would find it still null.
     */
    private static Map<String, POType> nameToType = CollectionsFactory.newHashMap();
    /**
     * Holds only types registered with a non-null exportName. Types created through the
     * four-argument register never appear here, so fromExportName cannot find them.
     */
    private static Map<String, POType> exportNameToType = CollectionsFactory.newHashMap();

    /**
     * The first registration in the file, so it relies on the three maps and the logger above
     * already being initialized. It uses the largest possible int as its id and passes null for
     * both table and factory. As a result isDeleted() returns true, isExportable() returns false,
     * and getTableName(), getExportName() and getExternalTypeName() all throw
     * UnsupportedOperationException for it.
     */
    public static final Unknown Unknown =                        register(new Unknown(),       Integer.MAX_VALUE, null,
                                                                          null);

    public static class Unknown extends WithUUID<Unknown> {
    }
    /**
     * A full six-argument registration: id 1, a table name, export name "process", external type
     * name "Service" and a factory class name. The derived name is "TWProcess", so
     * fromName("TWProcess"), fromExportName("process") and fromID(1) all return this same
     * instance. The external type name need not match the class name or the export name.
     */
    public static final TWProcess TWProcess =                    register(new TWProcess(),     1,
                                                                          "LSW_PROCESS",                 "process",
                                                                          "Service",
                                                                          "com.alvilin.client.persistence.TWProcessFactory");


    /**
     * Implementing the empty IsLibraryItem marker is what makes isLibraryItem() return true. The
     * marker is chosen per class and is independent of the export and table arguments;
     * GlobalVariable, for example, is a library item yet has a null table name.
     */
    public static class TWProcess extends WithUUID<TWProcess> implements IsLibraryItem {}
    public static final IC IC =                                  register(new IC(),            2,
                                                                          "LSW_IC",            "integrationComponent",  "IC",
                                                                          "com.alvilin.client.persistence.ICFactory");

    public static class IC extends WithUUID<IC> implements IsLibraryItem {}
    public static final Connector Connector =                    register(new Connector(),     3,
                                                                          "LSW_CONNECTOR",     "connector",             "Connector",
                                                                          "com.alvilin.client.persistence.ConnectorDefFactory");

    public static class Connector extends WithUUID<Connector> implements IsLibraryItem { }
    public static final UCA UCA =                                register(new UCA(),           4,
                                                                          "LSW_UCA",           "underCoverAgent",       "UCA",
                                                                          "com.alvilin.client.persistence.UnderCoverAgentDefFactory");

    public static class UCA extends WithUUID<UCA> implements IsLibraryItem { }
    /**
     * Ids jump from 4 to 7 here. Ids only have to be unique, not contiguous or ascending, because
     * lookup goes through idToType.
     */
    public static final WebService WebService =                  register(new WebService(),    7,
                                                                          "LSW_WEB_SERVICE",   "webService",            "WebService",
                                                                          "com.alvilin.client.persistence.WebServiceFactory");

    public static class WebService extends WithUUID<WebService> implements IsLibraryItem { }
    /**
     * Passes null for the table and factory but non-null export and external names. The type is
     * therefore exportable (isExportable() returns true) while isDeleted() also returns true and
     * getTableName() throws. The class does not implement IsLibraryItem, so isLibraryItem()
     * returns false.
     */
    public static final WebScript WebScript =                    register(new WebScript(),     8,
                                                                          null,                "webScript",             "WebScript", null);

    public static class WebScript extends WithUUID<WebScript> { }
    public static final Report Report =                          register(new Report(),        11,
                                                                          "LSW_REPORT",        "report",                "Report",
                                                                          "com.alvilin.client.persistence.ReportFactory");

    public static class Report extends WithUUID<Report> implements IsLibraryItem { }
    public static final TWClass TWClass =                        register(new TWClass(),       12,
                                                                          "LSW_CLASS",         "twClass",               "VariableType",
                                                                          "com.alvilin.client.persistence.TWClassFactory");

    public static class TWClass extends WithUUID<TWClass> implements IsLibraryItem { }
    public static final Scoreboard Scoreboard =                  register(new Scoreboard(),    13,
                                                                          "LSW_SCBD",          "scoreboard",            "Scoreboard",
                                                                          "com.alvilin.client.persistence.ScoreboardFactory");

    public static class Scoreboard extends WithUUID<Scoreboard> implements IsLibraryItem { }
    public static final TrackingGroup TrackingGroup =            register(new TrackingGroup(), 14,
                                                                          "LSW_TRACKING_GROUP",
                                                                          "trackingGroup",
                                                                          "TrackingGroup",
                                                                          "com.alvilin.client.persistence.TrackingGroupFactory");

    public static class TrackingGroup extends WithUUID<TrackingGroup> implements IsLibraryItem { }
    public static final TimingInterval TimingInterval =          register(new TimingInterval(),
                                                                          15,
                                                                          "LSW_TIMING_INTERVAL",
                                                                          "timingInterval",
                                                                          "TimingInterval",
                                                                          "com.alvilin.client.persistence.TimingIntervalFactory");

    public static class TimingInterval extends WithUUID<TimingInterval> implements IsLibraryItem { }
    /**
     * Uses the four-argument register, so its export and external names are null. Its table name
     * is shared with Component.TrackingPoint and Perf.TrackingPoint; register checks only ids for
     * uniqueness, never table names.
     */
    public static final TrackingPoint TrackingPoint =            register(new TrackingPoint(), 16, "LSW_TRACKING_POINT",
                                                                          null);

    public static class TrackingPoint extends WithUUID<TrackingPoint> { }
    public static final TrackedVariable TrackedVariable =        register(new TrackedVariable(),
                                                                          17,
                                                                          "LSW_TRACKED_VARIABLE",
                                                                          null);

    public static class TrackedVariable extends WithUUID<TrackedVariable> { }
    public static final Layout Layout =                          register(new Layout(),        20,
                                                                          "LSW_LAYOUT",        "layout",                "Layout",
                                                                          "com.alvilin.client.persistence.LayoutFactory");

    public static class Layout extends WithUUID<Layout> implements IsLibraryItem { }
    public static final Epv Epv =                                register(new Epv(),           21,
                                                                          "LSW_EPV",           "epv",                   "EPV",
                                                                          "com.alvilin.client.persistence.EpvFactory");

    public static class Epv extends WithUUID<Epv> implements IsLibraryItem { }
    /**
     * Null table and factory, but with export and external names. GlobalVariable can be looked up
     * by export name "globalVariable", while isDeleted() reports true.
     */
    public static final GlobalVariable GlobalVariable =          register(new GlobalVariable(), 22, null,
                                                                          "globalVariable",        "GlobalVariable",
                                                                          null);

    public static class GlobalVariable extends WithUUID<GlobalVariable> implements IsLibraryItem { }
    public static final Participant Participant =                register(new Participant(),   24,
                                                                          "LSW_PARTICIPANT",   "participant",           "Participant",
                                                                          "com.alvilin.client.persistence.ParticipantFactory");

    public static class Participant extends WithUUID<Participant> implements IsLibraryItem { }
    public static final BPD BPD =                                register(new BPD(),           25,
                                                                          "LSW_BPD",           "bpd",                   "BPD",
                                                                          "com.alvilin.client.persistence.BPDTransferDataHelperFactory");

    public static class BPD extends WithUUID<BPD> implements IsLibraryItem { }
    /**
     * The first type here built on WithNumericID rather than WithUUID. The mixin carries no data
     * of its own; it only places the singleton in one of the two class hierarchies, and callers
     * can test for it with instanceof.
     */
    public static final Priority Priority =                      register(new Priority(),      30,
                                                                          "LSW_PRIORITY",      "priority",
                                                                          "Priority",
                                                                          "com.alvilin.client.persistence.PriorityFactory");

    public static class Priority extends WithNumericID<Priority> { }
    public static final Calendar Calendar =                      register(new Calendar(),      31, null,
                                                                          "calendar",
                                                                          "Calendar",
                                                                          null);

    public static class Calendar extends WithUUID<Calendar> implements IsLibraryItem { }
    public static final CustomStatus CustomStatus =              register(new CustomStatus(),  40, null,
                                                                          "customStatus",
                                                                          "CustomStatus",
                                                                          null);

    public static class CustomStatus extends WithUUID<CustomStatus> { }
    public static final AlertSeverity AlertSeverity =            register(new AlertSeverity(), 42, null,
                                                                          "alertSeverity",
                                                                          "AlertSeverity",
                                                                          null);
    public static class AlertSeverity extends WithUUID<AlertSeverity> { }

    public static final InfoPathForm InfoPathForm =              register(new InfoPathForm(),
                                                                          43,
                                                                          "LSW_INFOPATH_FORM",
                                                                          "infoPathForm",
                                                                          "InfoPathForm",
                                                                          "com.alvilin.client.persistence.InfoPathFormFactory");
    public static class InfoPathForm extends WithUUID<InfoPathForm> implements IsLibraryItem { }
    public static final SLA SLA = register(new SLA(), 47, "LSW_SLA", "sla", "SLA",
                                           "com.alvilin.client.persistence.SLAFactory");
    public static class SLA extends WithUUID<SLA> implements IsLibraryItem { }

    public static final Metric Metric = register(new Metric(), 49, "LSW_METRIC", "metric", "Metric",
                                                 "com.alvilin.client.persistence.MetricFactory");
    public static class Metric extends WithUUID<Metric> implements IsLibraryItem { }

    public static final ResourceBundleGroup ResourceBundleGroup =register(new ResourceBundleGroup(),
                                                                          50,
                                                                          "LSW_RESOURCE_BUNDLE_GROUP",
                                                                          "resourceBundleGroup",
                                                                          "ResourceBundleGroup",
                                                                          "com.alvilin.client.persistence.TWResourceBundleGroupFactory");
    public static class ResourceBundleGroup extends WithUUID<ResourceBundleGroup> implements IsLibraryItem { }
    public static final UserAttributeDefinition UserAttributeDefinition =register(new UserAttributeDefinition(),
                                                                          51,
                                                                          "LSW_USER_ATTRIBUTE_DEF",
                                                                          "userAttributeDefinition",
                                                                          "UserAttributeDefinition",
                                                                          "com.alvilin.client.persistence.UserAttributeDefinitionFactory");
    public static class UserAttributeDefinition extends WithUUID<UserAttributeDefinition> implements IsLibraryItem { }

    /**
     * Id 2119 sits among types with much smaller ids. Registration order has no effect on lookups,
     * and compareTo orders by name, so a new type can be placed anywhere in the file as long as
     * its id is unused.
     */
    public static final UserAvatar UserAvatar =                  register(new UserAvatar(), 2119, "BPM_USR_AVATAR",
                                                                          "userAvatar",
                                                                          "UserAvatar",
                                                                          "com.alvilin.client.persistence.UserAvatarFactory");
    public static class UserAvatar extends WithNumericID<UserAvatar> {
    }

    public static final SimulationScenario SimulationScenario =  register(new SimulationScenario(), 52,
                                                                          "LSW_SIM_SCENARIO",
                                                                          "simulationScenario",
                                                                          "SimulationScenario",
                                                                          "com.alvilin.client.persistence.SimulationScenarioFactory");
    public static class SimulationScenario extends WithUUID<SimulationScenario> implements IsLibraryItem { }

    public static final HistoricalScenario HistoricalScenario =  register(new HistoricalScenario(),
                                                                          53,
                                                                          "LSW_HIST_SCENARIO",
                                                                          "historicalScenario",
                                                                          "HistoricalScenario",
                                                                          "com.alvilin.client.persistence.HistoricalScenarioFactory");
    public static class HistoricalScenario extends WithUUID<HistoricalScenario> implements IsLibraryItem { }
    public static final OrgChart OrgChart =                      register(new OrgChart(), 54,
                                                                          null,
                                                                          "orgChart",
                                                                          "OrgChart",
                                                                          null);
    public static class OrgChart extends WithUUID<OrgChart> implements IsLibraryItem { }



    public static final ExternalActivity ExternalActivity =      register(new ExternalActivity(),
                                                                          60,
                                                                          "LSW_EXTERNAL_ACTIVITY",
                                                                          "externalActivity",
                                                                          "ExternalActivity",
                                                                          "com.alvilin.client.persistence.ExternalActivityFactory");
    public static class ExternalActivity extends WithUUID<ExternalActivity> implements IsLibraryItem { }

    public static final ManagedAsset ManagedAsset = register(new ManagedAsset(), 61, "LSW_MANAGED_ASSET", "managedAsset",
                                                             "ManagedAsset", "com.alvilin.client.persistence.ManagedAssetFactory");
    public static class ManagedAsset extends WithUUID<ManagedAsset> implements IsLibraryItem { }

    public static final EnvironmentVariableSet EnvironmentVariableSet = register(new EnvironmentVariableSet(),
                                                                                 62, "LSW_ENV_VAR_SET", "environmentVariableSet",
                                                                                 "EnvironmentVariableSet",
                                                                                 "com.alvilin.client.persistence.EnvironmentVariableSetFactory");
    public static class EnvironmentVariableSet extends WithUUID<EnvironmentVariableSet> implements IsLibraryItem { }

    /**
     * Registered with id 72 ahead of CoachView's 64; as with other out-of-order ids, only
     * uniqueness is checked.
     */
    public static final UITheme UITheme = register(new UITheme(), 72, "BPM_UITHEME", "uiTheme", "UITheme",
            "com.alvilin.client.persistence.UIThemeFactory");
    public static class UITheme extends WithUUID<UITheme> implements IsLibraryItem { }

    public static final CoachView CoachView                   = register(new CoachView(), 64, "BPM_COACH_VIEW", "coachView",
                                                                         "CoachView", "com.alvilin.client.persistence.CoachViewFactory");
    public static class CoachView extends WithUUID<CoachView> implements IsLibraryItem { }

    /**
     * Four-argument registration with a null factory. getFactoryName() simply returns null for
     * such types, unlike getTableName(), getExportName() and getExternalTypeName(), which throw
     * when their value is null.
     */
    public static final CoachViewBindingType CoachViewBindingType = register(new CoachViewBindingType(), 65,
                                                                                 "BPM_COACH_VIEW_BINDING_TYPE", null);
    public static class CoachViewBindingType extends WithUUID<CoachViewBindingType> { }

    public static final CoachViewConfigOption CoachViewConfigOption = register(new CoachViewConfigOption(), 66,
                                                                                   "BPM_COACH_VIEW_CONFIG_OPTION", null);
    public static class CoachViewConfigOption extends WithUUID<CoachViewConfigOption> { }

    public static final CoachViewResource CoachViewResource   = register(new CoachViewResource(), 67,
                                                                              "BPM_COACH_VIEW_RESOURCE", null);
    public static class CoachViewResource extends WithUUID<CoachViewResource> {}
    /**
     * Id 73 follows 67 in the file while 68 to 70 come after it; ids are matched only through
     * idToType, so placement is free.
     */
    public static final CoachViewDynamicStyle CoachViewDynamicStyle   = register(new CoachViewDynamicStyle(), 73,
                                                                              "BPM_COACH_VIEW_DYNAMIC_STYLE", null);
    public static class CoachViewDynamicStyle extends WithUUID<CoachViewDynamicStyle> {}

    public static final CoachViewInlineScript CoachViewInlineScript = register(new CoachViewInlineScript(), 68,
                                                                                   "BPM_COACH_VIEW_INLINE_SCRIPT", null);
    public static class CoachViewInlineScript extends WithUUID<CoachViewInlineScript> {}

    public static final CoachViewLocalization CoachViewLocalization = register(new CoachViewLocalization(), 69,
                                                                                  "BPM_COACH_VIEW_LOCAL_RES", null);
    public static class CoachViewLocalization extends WithUUID<CoachViewLocalization> {}

    public static final CoachViewAMDDependency CoachViewAMDDependency = register(new CoachViewAMDDependency(), 70,
                                                                                "BPM_COACH_VIEW_AMD_DEP", null);
    public static class CoachViewAMDDependency extends WithUUID<CoachViewAMDDependency> {}

    public static final ProjectDefaults ProjectDefaults = register(new ProjectDefaults(), 63,
                                                                   "LSW_PROJECT_DEFAULTS", "projectDefaults",
                                                                   "ProjectDefaults",
                                                                   "com.alvilin.client.persistence.ProjectDefaultsFactory");
    public static class ProjectDefaults extends WithUUID<ProjectDefaults> implements IsLibraryItem { }

    public static final EventSubscription EventSubscription =           register(new EventSubscription(),
                                                                                 71,
                                                                                 "BPM_EVENT_SUBSCRIPTION",
                                                                                 "eventSubscription",
                                                                                 "EventSubscription",
                                                                                 "com.alvilin.client.persistence.EventSubscriptionFactory");
    public static class EventSubscription extends WithUUID<EventSubscription> implements IsLibraryItem {}

    /**
     * Another type with null table and factory but with export names, which also implements
     * IsLibraryItem; isDeleted() and isLibraryItem() both return true for it.
     */
    public static final AlertType AlertType = register(new AlertType(), 2001, null, "alertType", "AlertType", null);
    public static class AlertType extends WithUUID<AlertType> implements IsLibraryItem {}

    /**
     * Four-argument register with a table and factory but no export name, so fromExportName never
     * returns this type and getExportName() throws UnsupportedOperationException.
     */
    public static final Breakpoint Breakpoint = register(new Breakpoint(), 2005, "LSW_BREAKPOINT", "com.alvilin.client.persistence.BreakpointFactory");
    public static class Breakpoint extends WithUUID<Breakpoint> {}

    public static final BpdEvent BpdEvent = register(new BpdEvent(), 2006, "LSW_BPD_EVENT", "com.alvilin.client.persistence.BPDEventPOFactory");
    public static class BpdEvent extends WithUUID<BpdEvent> {}

    public static final BpdParameter BpdParameter = register(new BpdParameter(), 2007, "LSW_BPD_PARAMETER", "com.alvilin.client.persistence.BpdParameterPOFactory");
    public static class BpdParameter extends WithUUID<BpdParameter> {}

    public static final EpvVar EpvVar = register(new EpvVar(), 2013, "LSW_EPV_VAR", null);
    public static class EpvVar extends WithUUID<EpvVar> { }

    public static final EpvVarValue EpvVarValue = register(new EpvVarValue(), 2014, "LSW_EPV_VAR_VALUE", null);
    public static class EpvVarValue extends WithNumericID<EpvVarValue> {}

    public static final Favorite Favorite = register(new Favorite(), 2015, "LSW_FAVORITE", "com.alvilin.client.persistence.FavoriteFactory");
    public static class Favorite extends WithNumericID<Favorite> {}

    public static final ICInputProperty ICInputProperty = register(new ICInputProperty(), 2018, "LSW_IC_INPUT_PROPERTY", null);
    public static class ICInputProperty extends WithUUID<ICInputProperty> {}

    public static final ICOutputProperty ICOutputProperty = register(new ICOutputProperty(), 2019, "LSW_IC_OUTPUT_PROPERTY", null);
    public static class ICOutputProperty extends WithUUID<ICOutputProperty> {}

    public static final TimingIntervalBound TimingIntervalBound = register(new TimingIntervalBound(), 2020, "LSW_TIMING_INTERVAL_BOUND", null);
    public static class TimingIntervalBound extends WithUUID<TimingIntervalBound> { }

    public static final Launcher Launcher =                            register(new Launcher(),
                                                                                2022,
                                                                                "LSW_LAUNCHER",
                                                                                "com.alvilin.client.persistence.LauncherFactory");
    public static class Launcher extends WithUUID<Launcher> { }
    public static final LayoutParam LayoutParam = register(new LayoutParam(), 2023, "LSW_LAYOUT_PARAM", null);
    public static class LayoutParam extends WithUUID<LayoutParam> {}

    public static final ProcessItem ProcessItem = register(new ProcessItem(), 2025, "LSW_PROCESS_ITEM", null);
    public static class ProcessItem extends WithUUID<ProcessItem> { }

    /**
     * Both table and factory are null, so this type is found only through fromID(2026) or
     * fromName("ProcessItemLogVar"), and isDeleted() returns true.
     */
    public static final ProcessItemLogVar ProcessItemLogVar = register(new ProcessItemLogVar(), 2026, null, null);
    public static class ProcessItemLogVar extends WithUUID<ProcessItemLogVar> { }

    public static final ProcessLink ProcessLink = register(new ProcessLink(), 2027, "LSW_PROCESS_LINK", null);
    public static class ProcessLink extends WithUUID<ProcessLink> { }

    public static final ProcessLabel ProcessLabel = register(new ProcessLabel(), 2028, "LSW_PROCESS_LABEL", null);
    public static class ProcessLabel extends WithUUID<ProcessLabel> {}

    public static final ProcessItemPrePost ProcessItemPrePost = register(new ProcessItemPrePost(), 2029, "LSW_PROCESS_ITEM_PRE_POST", null);
    public static class ProcessItemPrePost extends WithUUID<ProcessItemPrePost> { }

    public static final ReportPage ReportPage = register(new ReportPage(), 2030, "LSW_REPORT_PAGE", null);
    public static class ReportPage extends WithUUID<ReportPage> { }

    public static final ReportChart ReportChart = register(new ReportChart(), 2031, "LSW_REPORT_CHART", null);
    public static class ReportChart extends WithUUID<ReportChart> { }

    public static final ReportDatasource ReportDatasource = register(new ReportDatasource(), 2032, "LSW_REPORT_DATASOURCE", null);
    public static class ReportDatasource extends WithUUID<ReportDatasource> { }

    public static final ReportDatasourceICLink ReportDatasourceICLink = register(new ReportDatasourceICLink(), 2033, "LSW_REPORT_DATASOURCE_IC_LINK", null);
    public static class ReportDatasourceICLink extends WithUUID<ReportDatasourceICLink> { }

    public static final ReportDatasourceLayoutLink ReportDatasourceLayoutLink = register(new ReportDatasourceLayoutLink(), 2034, "LSW_REPORT_DS_LAYOUT_LINK", null);
    public static class ReportDatasourceLayoutLink extends WithUUID<ReportDatasourceLayoutLink> { }

    public static final ReportVariable ReportVariable = register(new ReportVariable(), 2035, "LSW_REPORT_VARIABLES", null);
    public static class ReportVariable extends WithUUID<ReportVariable> { }

    public static final ReportEpvLink ReportEpvLink = register(new ReportEpvLink(), 2036, "LSW_REPORT_EPV_LINK", null);
    public static class ReportEpvLink extends WithUUID<ReportEpvLink> { }

    public static final ReportTGLink ReportTGLink = register(new ReportTGLink(), 2037, "LSW_REPORT_TG_LINK", null);
    public static class ReportTGLink extends WithUUID<ReportTGLink> { }

    public static final ResourceBundle ResourceBundle = register(new ResourceBundle(), 2038, "LSW_RESOURCE_BUNDLE", null);
    public static class ResourceBundle extends WithUUID<ResourceBundle> { }

    public static final ResourceBundleKey ResourceBundleKey = register(new ResourceBundleKey(), 2039, "LSW_RESOURCE_BUNDLE_KEY", null);
    public static class ResourceBundleKey extends WithUUID<ResourceBundleKey> { }

    public static final SavedSearch SavedSearch = register(new SavedSearch(), 2040, "LSW_SAVED_SEARCHES", "com.alvilin.client.persistence.SavedSearchFactory");
    public static class SavedSearch extends WithNumericID<SavedSearch> { }

    public static final ScoreboardReportLink ScoreboardReportLink = register(new ScoreboardReportLink(), 2041, "LSW_SCBD_RPT_LINK", null);
    public static class ScoreboardReportLink extends WithUUID<ScoreboardReportLink> { }

    public static final ScriptLanguage ScriptLanguage =                register(new ScriptLanguage(), 2043, null, null);
    public static class ScriptLanguage extends WithNumericID<ScriptLanguage> { }

    public static final SyncQueue SyncQueue =                          register(new SyncQueue(), 2044, "LSW_UCA_SYNC_QUEUE", "com.alvilin.client.persistence.SyncQueueFactory");
    public static class SyncQueue extends WithNumericID<SyncQueue> { }

    public static final UCABlackout UCABlackout =                      register(new UCABlackout(), 2045, "LSW_UCA_BLACKOUT", "com.alvilin.client.persistence.UnderCoverAgentBlackoutFactory");
    public static class UCABlackout extends WithUUID<UCABlackout> { }

    public static final UCAParam UCAParam =                            register(new UCAParam(), 2046, "LSW_UCA_PARM", null);
    public static class UCAParam extends WithUUID<UCAParam> { }

    public static final ProviderUser ProviderUser =                    register(new ProviderUser(), 2047, "LSW_USR", "com.alvilin.client.persistence.ProviderUserFactory");
    public static class ProviderUser extends WithNumericID<ProviderUser> { }

    /**
     * Numeric-id type whose table name "LSW_USR_XREF" is also used by Perf.User; the two stay
     * distinct through their ids (2048 and 4013) and names ("User" and "Perf.User").
     */
    public static final User User =                                    register(new User(), 2048, "LSW_USR_XREF", "com.alvilin.client.persistence.UserFactory");
    public static class User extends WithNumericID<User> { }

    public static final UserAttribute UserAttribute =                  register(new UserAttribute(), 2049, "LSW_USR_ATTR", "com.alvilin.client.persistence.UserAttributeFactory");
    public static class UserAttribute extends WithNumericID<UserAttribute> { }

    public static final UserAttributeDefinitionValue UserAttributeDefinitionValue =
        register(new UserAttributeDefinitionValue(), 2050, "LSW_USER_ATTR_DEF_VALUES", null);
    public static class UserAttributeDefinitionValue extends WithUUID<UserAttributeDefinitionValue> { }

    public static final WebServiceOperation WebServiceOperation = register(new WebServiceOperation(), 2052, "LSW_WEB_SERVICE_OP", null);
    public static class WebServiceOperation extends WithUUID<WebServiceOperation> { }

    public static final ParameterMapping ParameterMapping = register(new ParameterMapping(), 2054, "LSW_PARAMETER_MAPPING", null);
    public static class ParameterMapping extends WithUUID<ParameterMapping> { }

    public static final ProcessParameter ProcessParameter = register(new ProcessParameter(), 2055, "LSW_PROCESS_PARAMETER", null);
    public static class ProcessParameter extends WithUUID<ProcessParameter> { }

    public static final ProcessVariable ProcessVariable = register(new ProcessVariable(), 2056, "LSW_PROCESS_VARIABLE", null);
    public static class ProcessVariable extends WithUUID<ProcessVariable> { }

    public static final ProcessGlobalVariableLink ProcessGlobalVariableLink =
        register(new ProcessGlobalVariableLink(), 2057, null, null);
    public static class ProcessGlobalVariableLink extends WithUUID<ProcessGlobalVariableLink> { }

    public static final EpvProcessLink EpvProcessLink = register(new EpvProcessLink(), 2058, "LSW_EPV_PROCESS_LINK", null);
    public static class EpvProcessLink extends WithUUID<EpvProcessLink> { }

    public static final ResourceProcessLink ResourceProcessLink =
        register(new ResourceProcessLink(), 2059, "LSW_RESOURCE_PROCESS_LINK", null);
    public static class ResourceProcessLink extends WithUUID<ResourceProcessLink> { }


    public static final ExternalActivityParameter ExternalActivityParameter =
        register(new ExternalActivityParameter(), 2060, "LSW_EXTACT_PARAMETER", null);
    public static class ExternalActivityParameter extends WithUUID<ExternalActivityParameter> { }


    public static final ExternalActivityProperty ExternalActivityProperty =
        register(new ExternalActivityProperty(), 2061, "LSW_EXTACT_PROPERTY", null);
    public static class ExternalActivityProperty extends WithUUID<ExternalActivityProperty> { }


    public static final ExternalActivityAjaxService ExternalActivityAjaxService =
        register(new ExternalActivityAjaxService(), 2062, "LSW_EXTACT_AJAXSVC", null);
    public static class ExternalActivityAjaxService extends WithUUID<ExternalActivityAjaxService> { }


    public static final Branch Branch = register(new Branch(), 2063, "LSW_BRANCH", "com.alvilin.client.persistence.BranchFactory");
    public static class Branch extends WithUUID<Branch> { }

    public static final Snapshot Snapshot = register(new Snapshot(), 2064, "LSW_SNAPSHOT", "com.alvilin.client.persistence.SnapshotFactory");
    public static class Snapshot extends WithUUID<Snapshot> {}

    public static final Deployment Deployment =                register(new Deployment(), 2065, "LSW_DEPLOYMENT", "com.alvilin.client.persistence.DeploymentFactory");
    public static class Deployment extends WithUUID<Deployment> { }
    public static final Project Project = register(new Project(), 2066, "LSW_PROJECT", "com.alvilin.client.persistence.ProjectFactory");
    public static class Project extends WithUUID<Project> { }

    public static final Server Server = register(new Server(), 2068, "LSW_SERVER", "com.alvilin.client.persistence.ServerFactory");
    public static class Server extends WithUUID<Server> { }

    public static final ProjectDependency ProjectDependency = register(new ProjectDependency(), 2069, "LSW_PROJECT_DEPENDENCY", "com.alvilin.client.persistence.ProjectDependencyFactory");
    public static class ProjectDependency extends WithUUID<ProjectDependency> { }

    public static final ParameterMappingParent ParameterMappingParent = register(new ParameterMappingParent(), 2070, null, null);
    public static class ParameterMappingParent extends WithUUID<ParameterMappingParent> { }


    public static final BPDInstance BPDInstance = register(new BPDInstance(), 2072, "LSW_BPD_INSTANCE", "com.alvilin.client.persistence.BPDInstanceFactory");
    public static class BPDInstance extends WithNumericID<BPDInstance> { }


    public static final BPDInstanceData BPDInstanceData = register(new BPDInstanceData(), 2073, "LSW_BPD_INSTANCE_DATA", "com.alvilin.client.persistence.BPDInstanceDataFactory");
    public static class BPDInstanceData extends WithNumericID<BPDInstanceData> { }

    public static final UserGroup UserGroup = register(new UserGroup(), 2075, "LSW_USR_GRP_XREF", "com.alvilin.client.persistence.UserGroupFactory");
    public static class UserGroup extends WithNumericID<UserGroup> { }

    public static final Release Release = register(new Release(), 2076, "LSW_RELEASE", "com.alvilin.client.persistence.ReleaseFactory");
    public static class Release extends WithUUID<Release> { }

    public static final EnvironmentVariableValue EnvironmentVariableValue = register(
            new EnvironmentVariableValue(), 2077, "LSW_ENV_VAR_VAL", "com.alvilin.client.persistence.EnvironmentVariableValueFactory");
    public static class EnvironmentVariableValue extends WithNumericID<EnvironmentVariableValue> { }

    // These resolve to UUID ID instead of a numeric ID.
    public static final ExtendedPropertySet ExtendedPropertySet =
        register(new ExtendedPropertySet(), 1989, "LSW_EXTENDED_PROPERTY_SET", "extendedPropertySet",
            "ExtendedPropertySet", "com.alvilin.client.persistence.ExtendedPropertySetFactory");
    public static class ExtendedPropertySet extends WithUUID<ExtendedPropertySet> implements IsLibraryItem { }

    public static final ExtendedProperty ExtendedProperty =
        register(new ExtendedProperty(), 2000, "LSW_EXTENDED_PROPERTY", "extendedProperty",
            "ExtendedProperty", "com.alvilin.client.persistence.ExtendedPropertyFactory");
    public static class ExtendedProperty extends WithUUID<ExtendedProperty> { }

    public static final SapConnection SapConnection =
        register(new SapConnection(), 2002, "LSW_SAP_CONNECTION", "com.alvilin.client.persistence.SapConnectionFactory");
    public static class SapConnection extends WithUUID<SapConnection> { }


    /**
     * Shares table name "LSW_TASK" with Perf.Task (id 4002). fromName("Task") returns this
     * top-level type, while fromName("Perf.Task") returns the nested one.
     */
    public static final Task Task = register(new Task(), 2078, "LSW_TASK", "com.alvilin.client.persistence.TaskFactory");
    public static class Task extends WithNumericID<Task> {

    }

    public static final UserFavorite UserFavorite = register(new UserFavorite(), 2079, "LSW_USER_FAVORITE", "com.alvilin.client.persistence.UserFavoriteFactory");
    public static class UserFavorite extends WithUUID<UserFavorite> { }

    public static final TaskAttachment TaskAttachment = register(new TaskAttachment(), 2080, "LSW_FILE", "com.alvilin.client.persistence.TaskAttachmentFactory");
    public static class TaskAttachment extends WithNumericID<TaskAttachment> { }

    public static final TaskNarrative TaskNarrative = register(new TaskNarrative(), 2081, "LSW_TASK_NARR", "com.alvilin.client.persistence.TaskNarrativeFactory");
    public static class TaskNarrative extends WithNumericID<TaskNarrative> { }

    public static final TaskSendToList TaskSendToList = register(new TaskSendToList(), 2082, "LSW_TASK_ADDR", "com.alvilin.client.persistence.TaskSendToListFactory");
    public static class TaskSendToList extends WithNumericID<TaskSendToList> { }

    public static final TaskExecutionContext TaskExecutionContext = register(new TaskExecutionContext(), 2084, "LSW_TASK_EXECUTION_CONTEXT", "com.alvilin.client.persistence.TaskExecutionContextFactory");
    public static class TaskExecutionContext extends WithNumericID<TaskExecutionContext> { }

    public static final TaskInfopathFormData TaskInfopathFormData = register(new TaskInfopathFormData(), 2085, "LSW_TASK_IPF_DATA", "com.alvilin.client.persistence.TaskInfopathFormDataFactory");
    public static class TaskInfopathFormData extends WithNumericID<TaskInfopathFormData> { }

    public static final ExternalTaskData ExternalTaskData = register(new ExternalTaskData(), 2086, "LSW_TASK_EXTACT_DATA", "com.alvilin.client.persistence.ExternalTaskDataFactory");
    public static class ExternalTaskData extends WithNumericID<ExternalTaskData> { }

    public static final UserAssume UserAssume = register(new UserAssume(), 2087, "LSW_USR_ASSUME", "com.alvilin.client.persistence.UserAssumeFactory");
    public static class UserAssume extends WithNumericID<UserAssume> { }

    public static final BPDNotification BPDNotification = register(new BPDNotification(), 2089, "LSW_BPD_NOTIFICATION", "com.alvilin.client.persistence.BPDNotificationPOFactory");
    public static class BPDNotification extends WithNumericID<BPDNotification> { }

    public static final DependencyPath DependencyPath = register(new DependencyPath(), 2090, "LSW_DEP_PATH", null);
    public static class DependencyPath extends WithNumericID<DependencyPath> { }


    public static final POReference POReference = register(new POReference(), 2091, "LSW_PO_REFERENCE", null);
    public static class POReference extends WithUUID<POReference> { }

    /**
     * Has a table and both export names but a null factory, so it is exportable, not deleted, and
     * getFactoryName() returns null.
     */
    public static final EnvironmentVariableDefault EnvironmentVariableDefault = register(
            new EnvironmentVariableDefault(),
            2092, "LSW_ENV_VAR_DEFAULT", "environmentDefault", "EnvironmentDefault", null);

    public static class EnvironmentVariableDefault extends WithUUID<EnvironmentVariableDefault> { }

    public static final EnvironmentType EnvironmentType = register(new EnvironmentType(), 2093, "LSW_ENV_TYPE", "com.alvilin.client.persistence.EnvironmentTypeFactory");
    public static class EnvironmentType extends WithNumericID<EnvironmentType> { }

    public static final EnvironmentVariable EnvironmentVariable = register(new EnvironmentVariable(), 2094, "LSW_ENV_VAR", "environmentVariable", "EnvironmentVariable", "com.alvilin.client.persistence.EnvironmentVariableFactory");
    public static class EnvironmentVariable extends WithUUID<EnvironmentVariable> { }

    public static final RTReference RTReference = register(new RTReference(), 2095, "LSW_RT_REFERENCE", null);
    public static class RTReference extends WithNumericID<RTReference> { }

    public static final TimePeriod TimePeriod = register(new TimePeriod(), 2097, "LSW_TIME_PERIOD", "com.alvilin.client.persistence.TimePeriodFactory");
    public static class TimePeriod extends WithNumericID<TimePeriod> { }

    public static final TimeSchedule TimeSchedule = register(new TimeSchedule(), 2098, "LSW_TIME_SCHEDULE", "com.alvilin.client.persistence.TimeScheduleFactory");
    public static class TimeSchedule extends WithNumericID<TimeSchedule> { }

    public static final HolidaySchedule HolidaySchedule = register(new HolidaySchedule(), 2099, "LSW_HOLIDAY_SCHEDULE", "com.alvilin.client.persistence.HolidayScheduleFactory");
    public static class HolidaySchedule extends WithNumericID<HolidaySchedule> { }


    public static final TWAclEntry TWAclEntry = register(new TWAclEntry(), 2100, "LSW_ACL_ENTRY", "com.alvilin.client.persistence.TWAclEntryFactory");
    public static class TWAclEntry extends WithNumericID<TWAclEntry> {}


    /**
     * The export name is set but the external type name is null. isExportable() is therefore true
     * and fromExportName("SmartFolder") resolves, yet getExternalTypeName() throws
     * UnsupportedOperationException.
     */
    public static final SmartFolder SmartFolder = register(new SmartFolder(), 2101, "LSW_SMART_FOLDER", "SmartFolder", null,
                                                           "com.alvilin.client.persistence.SmartFolderFactory");
    public static class SmartFolder extends WithNumericID<SmartFolder> {}


    public static final ReportDatasourceServiceLink ReportDatasourceServiceLink = register(new ReportDatasourceServiceLink(), 2102, "LSW_REPORT_DATASOURCE_SRV_LINK", null);
    public static class ReportDatasourceServiceLink extends WithUUID<ReportDatasourceServiceLink> { }

    public static final Installation Installation = register(new Installation(), 2103, "LSW_INSTALLATION", "com.alvilin.client.persistence.InstallationFactory");
    public static class Installation extends WithUUID<Installation> { }

    public static final BlueprintSubscription BlueprintSubscription = register(new BlueprintSubscription(), 2104, "LSW_BLUEPRINT_SUBSCRIPTION", "blueprintSubscription",
                                                                               "BlueprintSubscription", "com.alvilin.client.persistence.BlueprintSubscriptionFactory");
    public static class BlueprintSubscription extends WithUUID<BlueprintSubscription> implements IsLibraryItem {}

    public static final ReportRbgLink ReportRbgLink = register(new ReportRbgLink(), 2105, "LSW_REPORT_RBG_LINK", null);
    public static class ReportRbgLink extends WithUUID<ReportRbgLink> { }

    public static final EnvironmentVariableType EnvironmentVariableType = register(new EnvironmentVariableType(), 2106, "LSW_ENV_VAR_TYPE", "com.alvilin.client.persistence.EnvironmentVariableTypeFactory");
    public static class EnvironmentVariableType extends WithNumericID<EnvironmentVariableType> { }

    public static final ServerCapability ServerCapability =  register(new ServerCapability(),
                                                    2107,
                                                    "LSW_SERVER_CAPABILITY",
                                                    "com.alvilin.client.persistence.ServerCapabilityFactory");
    public static class ServerCapability extends WithUUID<ServerCapability> { }

    public static final CapabilityType CapabilityType = register(new CapabilityType(), 2108, "LSW_CAPABILITY_TYPE", "com.alvilin.client.persistence.CapabilityTypeFactory");
    public static class CapabilityType extends WithNumericID<CapabilityType> { }


    public static final SharedObject SharedObject = register(new SharedObject(), 2109, "BPM_SHARED_OBJECT", null);
    public static class SharedObject extends WithUUID<SharedObject> { }

    public static final SharedObjectInstance SharedObjectInstance = register(new SharedObjectInstance(), 2110, "BPM_SHARED_OBJECT_INSTANCE", null);
    public static class SharedObjectInstance extends WithUUID<SharedObjectInstance> { }

    public static final SharedObjectValue SharedObjectValue = register(new SharedObjectValue(), 2111, "BPM_SHARED_OBJECT_VALUE", null);
    public static class SharedObjectValue extends WithUUID<SharedObjectValue> { }

    public static final OSLCProvider OSLCProvider = register(new OSLCProvider(), 2112, "BPM_OSLC_PROVIDER", "com.alvilin.client.persistence.OSLCProviderFactory");
    public static class OSLCProvider extends WithUUID<OSLCProvider> {}

    public static final BPDSoapHeader BPDSoapHeader = register(new BPDSoapHeader(), 2113, "BPM_BPD_SOAPHEADER", "com.alvilin.client.persistence.BPDSoapHeaderFactory");
    public static class BPDSoapHeader extends WithNumericID<BPDSoapHeader> {}

    public static final EventSubscriptionType EventSubscriptionType = register(new EventSubscriptionType(), 2114, "BPM_EVENT_SUBSCRIPTION_TYPE", "com.alvilin.client.persistence.EventSubscriptionTypeFactory");
    public static class EventSubscriptionType extends WithNumericID<EventSubscriptionType> {}

    public static final UCAEventType UCAEventType = register(new UCAEventType(), 2115, "BPM_UCA_EVENT_TYPE", "com.alvilin.client.persistence.UCAEventTypeFactory");
    public static class UCAEventType extends WithNumericID<UCAEventType> {}

    public static final BPDInstanceMeasures BPDInstanceMeasures = register(new BPDInstanceMeasures(), 2116, "BPM_BPD_INSTANCE_MEASURES", "com.alvilin.client.persistence.BPDInstanceMeasuresFactory");
    public static class BPDInstanceMeasures extends WithUUID<BPDInstanceMeasures> {}

    /**
     * Export name, external name and derived name all equal "BPMAsset", each held in its own map
     * or field.
     */
    public static final BPMAsset BPMAsset = register(new BPMAsset(), 2117, "BPM_ASSET", "BPMAsset", "BPMAsset", "com.alvilin.client.persistence.BPMAssetFactory");
    public static class BPMAsset extends WithUUID<BPMAsset> implements IsLibraryItem {}

    public static final BPDActivityInstance BPDActivityInstance = register(new BPDActivityInstance(), 2118, "LSW_BPD_ACTIVITY_INSTANCE", "com.alvilin.client.persistence.BPDActivityInstanceFactory");
    public static class BPDActivityInstance extends WithUUID<BPDActivityInstance> {}

    public static final BPDInstanceCorrelation BPDInstanceCorrelation = register(new BPDInstanceCorrelation(), 2120, "LSW_BPD_INSTANCE_CORRELATION", "com.alvilin.client.persistence.BPDInstanceCorrelationFactory");
    public static class BPDInstanceCorrelation extends WithNumericID<BPDInstanceCorrelation> {}

    public static final BPDInstanceExtData BPDInstanceExtData = register(new BPDInstanceExtData(), 2121, "LSW_BPD_INSTANCE_EXT_DATA", "com.alvilin.client.persistence.BPDInstanceExtDataFactory");
    public static class BPDInstanceExtData extends WithNumericID<BPDInstanceExtData> {}

    public static final BPDResourceLink BPDResourceLink = register(new BPDResourceLink(), 2122, "BPM_BPD_RESOURCE_LINK", null);
    public static class BPDResourceLink extends WithUUID<BPDResourceLink> {}

    public static final InstallMessage InstallMessage = register(new InstallMessage(), 2123, "LSW_INSTALLATION_MESSAGE", null);
    public static class InstallMessage extends WithUUID<InstallMessage> {}

    public static final Relationship Relationship = register(new Relationship(), 2124, "BPM_RELATIONSHIP", "com.alvilin.client.persistence.RelationshipFactory");
    public static class Relationship extends WithUUID<Relationship> {}

    public static final MigrationPolicy MigrationPolicy = register(new MigrationPolicy(), 2125, "LSW_MIGRATION_POLICY", null);
    public static class MigrationPolicy extends WithUUID<MigrationPolicy> {}

    public static final ECMObject ECMObject = register(new ECMObject(), 2126, "BPM_ECM_OBJECT", "com.alvilin.client.persistence.ECMObjectFactory");
    public static class ECMObject extends WithUUID<ECMObject> { }

    public static final SavedSearchTeam SavedSearchTeam = register(new SavedSearchTeam(), 2127, "BPM_SAVED_SEARCH_TEAM", "com.alvilin.client.persistence.SavedSearchTeamFactory");
    public static class SavedSearchTeam extends WithNumericID<SavedSearchTeam> { }


    // Common base of the process components; registering it also registers all nested component types.
    public static class Component<T extends Component<T>> extends WithUUID<T> {
        /**
         * Runs inside Component's static initializer, so it executes only once the Component class
         * is initialized, which happens through the registration of Component itself further down.
         * The class name POType$Component$Coach yields the registered name "Component.Coach".
         */
        public static final Component.Coach Coach = register(new Component.Coach(), 3003, "LSW_COACH", null);
        /**
         * Because Coach extends Component, Component.cast accepts an ID or reference whose type is
         * Coach: Component's class is assignable from Coach's class.
         */
        public static class Coach extends Component<Coach> {
            // a subactivity that sequences user tasks
        }
        /**
         * Nested inside Component and named "Component.CoachResource", yet it extends WithUUID
         * rather than Component. Component.cast therefore rejects references of this type with a
         * ClassCastException, since the check looks at class inheritance, not nesting.
         */
        public static final Component.CoachResource CoachResource = register(new CoachResource(), 3004, "LSW_COACH_RESOURCE", null);
        public static class CoachResource extends WithUUID<CoachResource> { }
        public static final Component.CoachButton CoachButton = register(new CoachButton(), 3005, "LSW_COACH_BUTTON", null);
        public static class CoachButton extends WithUUID<CoachButton> { }

        public static final Component.Exception Exception = register(new Exception(), 3007, "LSW_EXCEPTION", null);
        public static class Exception extends Component<Exception> {
            // an exception event that modifies the normal flow of the execution
        }
        public static final Component.ExitPoint ExitPoint = register(new ExitPoint(), 3008, "LSW_EXIT_POINT", null);
        public static class ExitPoint extends Component<ExitPoint> {
            // an exit event that stops the flow
        }
        public static final Component.InvokeUCA InvokeUCA = register(new InvokeUCA(), 3009, "LSW_INVOKE_UCA", null);
        public static class InvokeUCA extends Component<InvokeUCA> {
            // an activity that makes an asynchronous call to a UCA following the flow
        }
        public static final Component.Step Step = register(new Step(), 3010, "LSW_STEP", null);
        public static class Step extends Component<Step> {
            // an activity that makes a synchronous call to a process/IC or an LPC
        }
        public static final Component.Script Script = register(new Script(), 3011, "LSW_SCRIPT", null);
        public static class Script extends Component<Script> { }
        public static final Component.SubProcess SubProcess = register(new SubProcess(), 3012, "LSW_SUBPROCESS", null);
        public static class SubProcess extends Component<SubProcess> {
            // an activity that makes a synchronous call to a BPD
        }
        public static final Component.Switch Switch = register(new Switch(), 3013, "LSW_SWITCH", null);
        public static class Switch extends Component<Switch> {
            // a gateway that transfers the execution following its conditions
        }
        public static final Component.SwitchCondition SwitchCondition = register(new SwitchCondition(), 3014, "LSW_SWITCH_CONDITION", null);
        public static class SwitchCondition extends WithUUID<SwitchCondition> { }
        public static final Component.TaskAction TaskAction = register(new TaskAction(), 3015, "LSW_TASK_ACTION", null);
        public static class TaskAction extends Component<TaskAction> {
        }
        public static final Component.TaskSender TaskSender = register(new TaskSender(), 3016, "LSW_TASK_SENDER", null);
        public static class TaskSender extends Component<TaskSender> {
            // an activity that sends an email
        }
        public static final Component.TaskSenderExcludedVar TaskSenderExcludedVar =
                register(new TaskSenderExcludedVar(), 3017, "LSW_TASK_SENDER_EXVAR", null);
        public static class TaskSenderExcludedVar extends WithUUID<TaskSenderExcludedVar> { }

        public static final Component.TaskSenderAddr TaskSenderAddr = register(new TaskSenderAddr(), 3018, "LSW_TASK_SENDER_ADDR", null);
        public static class TaskSenderAddr extends WithUUID<TaskSenderAddr> { }

        public static final Component.TaskSenderFile TaskSenderFile = register(new TaskSenderFile(), 3019, "LSW_TASK_SENDER_FILE", null);
        public static class TaskSenderFile extends WithUUID<TaskSenderFile> { }

        /**
         * Distinct from the top-level TrackingPoint (id 16) and from Perf.TrackingPoint (id 4007)
         * by id and derived name, although all three use the same table name.
         */
        public static final Component.TrackingPoint TrackingPoint = register(new TrackingPoint(), 3020, "LSW_TRACKING_POINT", null);
        public static class TrackingPoint extends Component<TrackingPoint> { }
        public static final Component.TrackedVariableUse TrackedVariableUse = register(new TrackedVariableUse(), 3021, "LSW_TRACKED_VARIABLE_USE", null);
        public static class TrackedVariableUse extends WithUUID<TrackedVariableUse> { }
        public static final Component.JavaConnector JavaConnector =                register(new JavaConnector(), 3022, "LSW_JAVA_CONNECTOR", null);
        public static class JavaConnector extends Component<JavaConnector> {
        }
        public static final Component.WSConnector WSConnector =                    register(new WSConnector(), 3023, "LSW_WS_CONNECTOR", null);
        public static class WSConnector extends Component<WSConnector> {
        }
        public static final Component.ILOGConnector ILOGConnector =                register(new ILOGConnector(), 3024, "LSW_ILOG_CONNECTOR", null);
        public static class ILOGConnector extends Component<ILOGConnector> {
        }
        public static final Component.SCAConnector SCAConnector =                register(new SCAConnector(), 3025, "LSW_SCA_CONNECTOR", null);
        public static class SCAConnector extends Component<SCAConnector> {
            // a call to an SCA service.
        }
        public static final Component.ILOGDecision ILOGDecision =                    register(new ILOGDecision(), 3026, "LSW_ILOG_DECISION", null);
        public static class ILOGDecision extends Component<ILOGDecision> {
        }
        public static final Component.ICMCaseConnector ICMCaseConnector =            register(new ICMCaseConnector(), 3027, "LSW_ICMCASE_CONNECTOR", null);
        public static class ICMCaseConnector extends Component<ICMCaseConnector> {
        }
        public static final Component.CoachNG CoachNG = register(new Component.CoachNG(), 3028, "BPM_COACHNG", null);
        public static class CoachNG extends Component<CoachNG> {
            // an Coach NG activity that sequences user tasks
        }
        public static final Component.CoachNGBoundaryEvent CoachNGBoundaryEvent =
                register(new CoachNGBoundaryEvent(), 3029, "BPM_COACHNG_BOUNDARY_EVENT", null);
        public static class CoachNGBoundaryEvent extends WithUUID<CoachNGBoundaryEvent> { }

        public static final Component.ECMConnector ECMConnector = register(new ECMConnector(), 3030, "BPM_ECM_CONNECTOR", null);
        public static class ECMConnector extends Component<ECMConnector> { }

        public static final Component.StayOnPage StayOnPage = register(new Component.StayOnPage(), 3031, "LSW_STAY_ON_PAGE", null);
        public static class StayOnPage extends Component<StayOnPage> {
            // an activity that stays on the page after completion
        }

        /**
         * Registered with null table and factory, so isDeleted() returns true and getTableName()
         * throws for "Component.CoachFlow".
         */
        public static final Component.CoachFlow CoachFlow = register(new Component.CoachFlow(), 3032, null, null);
        public static class CoachFlow extends Component<CoachFlow> {
            // a subactivity that sequences user tasks
        }

        public static final Component.ESConnector ESConnector = register(new ESConnector(), 3033, "BPM_ES_CONNECTOR", null);
        public static class ESConnector extends Component<ESConnector> { }

        public static final Component.SKELConnector SKELConnector = register(new SKELConnector(), 3034, "BPM_SKEL_CONNECTOR", null);
        public static class SKELConnector extends Component<SKELConnector> { }
    }

    /**
     * Evaluating new Component() first initializes the Component class, which runs every nested
     * registration from 3003 to 3034 before this call registers id 3000 under the name
     * "Component". This line is therefore what puts the component types into the maps during
     * POType's own initialization.
     */
    public static Component Component = register(new Component(), 3000, null, null);

    /**
     * Reading Perf.SystemDefinition forces the Perf class to initialize during POType's static
     * initialization, which runs every register call inside Perf. Without this read, ids 4000 to
     * 4017 would be missing from the lookup maps until some code touched Perf, and fromID or
     * fromName for those types would throw IllegalArgumentException.
     */
    private static Perf.SystemDefinition bootstrapPerf = Perf.SystemDefinition;
    /**
     * Groups numeric-id types under the "Perf." name prefix. Perf itself is never passed to
     * register, so fromName("Perf") throws, and only its nested subclasses appear in allTypes().
     */
    public static class Perf<T extends Perf<T>> extends WithNumericID<T> {
        /**
         * The first Perf registration, and the field that bootstrapPerf reads to trigger Perf's
         * initialization; it is registered under the name "Perf.SystemDefinition".
         */
        public static final SystemDefinition SystemDefinition =
            register(new SystemDefinition(), 4000, "LSW_SYSTEM", "com.alvilin.client.persistence.tracking.SystemDefinitionFactory");
        public static class SystemDefinition extends Perf<SystemDefinition> {}

        public static final Perf.Task Task = register(new Perf.Task(), 4002, "LSW_TASK", "com.alvilin.client.persistence.tracking.TaskFactory");
        public static class Task extends Perf<Task> {}

        public static final TrackedField TrackedField = register(new TrackedField(), 4003, "LSW_TRACKED_FIELD", null);
        public static class TrackedField extends Perf<TrackedField> {}

        public static final TrackedFieldUse TrackedFieldUse = register(new TrackedFieldUse(), 4004, "LSW_TRACKED_FIELD_USE", null);
        public static class TrackedFieldUse extends Perf<TrackedFieldUse> {}

        public static final TrackedValue TrackedValue = register(new TrackedValue(), 4005, null, null);
        public static class TrackedValue extends Perf<TrackedValue> {}

        public static final Perf.TrackingGroup TrackingGroup =
            register(new Perf.TrackingGroup(), 4006, "LSW_TRACKING_GROUP", "com.alvilin.client.persistence.tracking.TrackingGroupFactory");
        public static class TrackingGroup extends Perf<TrackingGroup> {}

        public static final Perf.TrackingPoint TrackingPoint =
            register(new Perf.TrackingPoint(), 4007, "LSW_TRACKING_POINT", "com.alvilin.client.persistence.tracking.TrackingPointFactory");
        public static class TrackingPoint extends Perf<TrackingPoint> {}

        public static final TrackingPointValue TrackingPointValue =
            register(new TrackingPointValue(),
                         4008,
                         "LSW_TRACKING_POINT_VALUE",
                         "com.alvilin.client.persistence.tracking.TrackingPointValueFactory");
        public static class TrackingPointValue extends Perf<TrackingPointValue> {}

        public static final TimingIntervalValue TimingIntervalValue =
            register(new TimingIntervalValue(),
                         4009,
                         "LSW_TIMING_INTERVAL_VALUE",
                         "com.alvilin.client.persistence.tracking.TimingIntervalValueFactory");
        public static class TimingIntervalValue extends Perf<TimingIntervalValue> {}

        public static final Perf.TimingIntervalBound TimingIntervalBound = register(new Perf.TimingIntervalBound(),
                                                                                    4010,
                                                                                    "LSW_TIMING_INTERVAL_BOUND",
                                                                                    null);
        public static class TimingIntervalBound extends Perf<TimingIntervalBound> {}

        public static final Perf.TimingInterval TimingInterval =       register(new Perf.TimingInterval(),
                                                                                4011,
                                                                                "LSW_TIMING_INTERVAL",
                                                                                "com.alvilin.client.persistence.tracking.TimingIntervalFactory");
        public static class TimingInterval extends Perf<TimingInterval> {}

        public static final LoadTrace LoadTrace = register(new LoadTrace(), 4012, "LSW_LOAD_TRACE", "com.alvilin.client.persistence.tracking.LoadTraceFactory");
        public static class LoadTrace extends Perf<LoadTrace> {}

        /**
         * Has a null factory and shares "LSW_USR_XREF" with the top-level User type. Its own id
         * 4013 and name "Perf.User" keep it separate in both maps.
         */
        public static final Perf.User User = register(new Perf.User(), 4013, "LSW_USR_XREF", null);
        public static class User extends Perf<User> {}

        public static final Table Table = register(new Table(), 4014, "LSW_TABLE", "com.alvilin.client.persistence.tracking.TableFactory");
        public static class Table extends Perf<Table> {}

        public static final Column Column = register(new Column(), 4015, "LSW_COLUMN", null);
        public static class Column extends Perf<Column> {}

        public static final View View = register(new View(), 4016, "LSW_VIEW", "com.alvilin.client.persistence.tracking.ViewFactory");
        public static class View extends Perf<View> {}

        /**
         * Registered under the name "Perf.SystemDefinition"'s sibling prefix as "Perf.Snapshot",
         * with the same table name as the top-level Snapshot (id 2064).
         */
        public static final Perf.Snapshot Snapshot =
            register(new Perf.Snapshot(), 4017, "LSW_SNAPSHOT", "com.alvilin.client.persistence.tracking.SnapshotFactory");
        /**
         * Unlike the other Perf members, this class extends WithUUID rather than Perf, so it is
         * not a Perf subtype or a WithNumericID despite being nested in Perf.
         */
        public static class Snapshot extends WithUUID<Snapshot> {}

    }

    /**
     * Id 5000 with null table and factory, so isDeleted() returns true and the type is reachable
     * only through fromID or fromName("Repository").
     */
    public static final Repository Repository = register(new Repository(), 5000, null, null);
    public static class Repository extends WithUUID<Repository> { }


    public static final Contribution Contribution = register(new Contribution(), 6001, "BPM_CONTRIBUTION", "contribution",
                                "Contribution", "com.alvilin.client.persistence.ContributionFactory");
    public static class Contribution extends WithUUID<Contribution> implements IsLibraryItem { }

    public static final ContributionProperty ContributionProperty =  register(new ContributionProperty(), 6002, "BPM_CTRB_PROPERTY", null);
    public static class ContributionProperty extends WithUUID<ContributionProperty> { }


    /**
     * Id 6004 is registered before Artifact's 6003; the order of register calls does not matter
     * for the maps.
     */
    public static final ContributionDependency ContributionDependency =  register(new ContributionDependency(), 6004, "BPM_CTRB_DEPENDENCY", null);
    public static class ContributionDependency extends WithUUID<ContributionDependency> { }

    public static final Artifact Artifact = register(new Artifact(), 6003, "BPM_ARTIFACT", "artifact", "Artifact",
                                         "com.alvilin.client.persistence.ArtifactFactory");
    public static class Artifact extends WithUUID<Artifact> implements IsLibraryItem { }

    public static final ProcessArtifactReference ProcessArtifactReference =  register(new ProcessArtifactReference(), 6005, "BPM_PROC_ARTIFACT_REF", null);
    public static class ProcessArtifactReference extends WithUUID<ProcessArtifactReference> { }

    public static final ClassArtifactReference ClassArtifactReference =  register(new ClassArtifactReference(), 6006, "BPM_CLS_ARTIFACT_REF", null);
    public static class ClassArtifactReference extends WithUUID<ClassArtifactReference> { }

    public static final BPDArtifactReference BPDArtifactReference =  register(new BPDArtifactReference(), 6007, "BPM_BPD_ARTIFACT_REF", null);
    public static class BPDArtifactReference extends WithUUID<BPDArtifactReference> { }

    public static final MonitorProjectInterchange MonitorProjectInterchange = register(new MonitorProjectInterchange(), 6008, "BPM_MON_MODEL_DATA" ,
                                                                                       "com.alvilin.client.persistence.MonitorProjectInterchangeFactory");
    public static class MonitorProjectInterchange extends WithUUID<MonitorProjectInterchange> { }

    public static final PCRegistration PCRegistration = register(new PCRegistration(), 6009, "BPM_REGISTRATION", "com.alvilin.client.persistence.PCRegistrationFactory");
    public static class PCRegistration extends WithUUID<PCRegistration> { }

    public static final RepositoryLog RepositoryLog = register(new RepositoryLog(), 6010, "BPM_REPOSITORY_LOG", "com.alvilin.client.persistence.RepositoryLogFactory");
    public static class RepositoryLog extends WithUUID<RepositoryLog> { }

    public static final SharedToolKitUsage SharedToolKitUsage = register(new SharedToolKitUsage(), 6011, "BPM_SHARED_TK_USAGES", "com.alvilin.client.persistence.SharedToolKitUsageFactory");
    public static class SharedToolKitUsage extends WithUUID<SharedToolKitUsage> { }

    public static final BPMSnapshotStatus BPMSnapshotStatus = register(new BPMSnapshotStatus(), 6012, "BPM_SNAPSHOT_STATUS", "com.alvilin.client.persistence.BPMSnapshotStatusFactory");
    public static class BPMSnapshotStatus extends WithUUID<BPMSnapshotStatus> { }

    public static final ProjectSubscription ProjectSubscription = register(new ProjectSubscription(), 6014, "BPM_PROJECT_SUBSCRIPTION", "com.alvilin.client.persistence.ProjectSubscriptionFactory");
    public static class ProjectSubscription extends WithUUID<ProjectSubscription> { }

    public static final ProjectSubscribed ProjectSubscribed = register(new ProjectSubscribed(), 6015, "BPM_PROJECT_SUBSCRIBED", "com.alvilin.client.persistence.ProjectSubscribedFactory");
    public static class ProjectSubscribed extends WithUUID<ProjectSubscribed> { }

    public static final TaskMarker TaskMarker = register(new TaskMarker(), 6016, "BPM_TASK_MARKERS", "com.alvilin.client.persistence.TaskMarkerFactory");
    public static class TaskMarker extends WithNumericID<TaskMarker> { }

    public static final PCIndexAction PCIndexAction = register(new PCIndexAction(), 6017, "BPM_PC_IDX_ACTION", "com.alvilin.client.persistence.PCIndexActionFactory");
    public static class PCIndexAction extends WithUUID<PCIndexAction> { }

    public static final PCIndexer PCIndexer =  register(new PCIndexer(), 6018, "BPM_PC_INDEXER", "com.alvilin.client.persistence.PCIndexerFactory");
    public static class PCIndexer extends WithUUID<PCIndexer> { }

    public static final GovernanceEvent GovernanceEvent =  register(new GovernanceEvent(), 6019, "BPM_GOVERNANCE_EVENT", "com.alvilin.client.persistence.GovernanceEventFactory");
    public static class GovernanceEvent extends WithUUID<GovernanceEvent> { }

    public static final GovernanceAssignment GovernanceAssignment =  register(new GovernanceAssignment(), 6020, "BPM_GOVERNANCE_ASSIGNMENT", "com.alvilin.client.persistence.GovernanceAssignmentFactory");
    public static class GovernanceAssignment extends WithUUID<GovernanceAssignment> { }

    public static final TWClassExtension TWClassExtension =  register(new TWClassExtension(), 6021, "BPM_TWCLASS_EXTENSION", null);
    public static class TWClassExtension extends WithUUID<TWClassExtension> { }

    /**
     * Id 2008 appears among the 6000-range registrations; only its uniqueness across all register
     * calls is checked.
     */
    public static final BpmEvent BpmEvent = register(new BpmEvent(), 2008, "BPM_BPD_EVENT", "com.alvilin.client.persistence.BPMEventPOFactory");
    public static class BpmEvent extends WithUUID<BpmEvent> {}

    public static final CaseProperty CaseProperty = register(new CaseProperty(), 6022, "BPM_CASE_PROPERTY", "com.alvilin.client.persistence.CasePropertyFactory");
    public static class CaseProperty extends WithUUID<CaseProperty> {}

    /**
     * Export name "eSArtifact" is the exact key fromExportName must be given; lookups are
     * case-sensitive map gets, so "ESArtifact" resolves only through fromName.
     */
    public static final ESArtifact ESArtifact = register(new ESArtifact(), 6023, "BPM_ES_ARTIFACT", "eSArtifact",
                                                         "ESArtifact", "com.alvilin.client.persistence.ESArtifactFactory");
    public static class ESArtifact extends WithUUID<ESArtifact> implements IsLibraryItem { }

    public static final ESESArtifactReference ESESArtifactReference =
        register(new ESESArtifactReference(), 6026, "BPM_ES_ES_ART_REF", null);
    public static class ESESArtifactReference extends WithUUID<ESESArtifactReference> { }

    public static final RefPO RefPO = register(new RefPO(), 6027, "BPM_REF_PO", "refPO", "RefPO",
                                               "com.alvilin.client.persistence.RefPOFactory");
    public static class RefPO extends WithUUID<RefPO> implements IsLibraryItem {}

    public static final FavoriteAdditionalInfo FavoriteAdditionalInfo = register(new FavoriteAdditionalInfo(), 2128, "LSW_FAVORITE_ADDITIONAL_INFO",
                                                                                 "com.alvilin.client.persistence.FavoriteAdditionalInfoFactory");
    public static class FavoriteAdditionalInfo extends WithNumericID<FavoriteAdditionalInfo> { }

    public static final AppContributor AppContributor = register(new AppContributor(), 6028, "LSW_APP_CONTRIBUTOR",
                                                                 "com.alvilin.client.persistence.AppContributorFactory");
    public static class AppContributor extends WithUUID<AppContributor> {}

    /**
     * Mix-in (interface) to indicate whether this POType is a POType which is publicly exported in the
     * library
     */
    public interface IsLibraryItem {
    }

    /**
     * Mixin class for POTypes which are identified by a UUID
     */
    public static class WithUUID<T extends WithUUID<T>> extends POType<T>{
        /**
         * The implicit super() call reaches POType's private constructor, which is legal only
         * because WithUUID is nested inside POType. Each instance becomes meaningful only after
         * register has set its fields.
         */
        public WithUUID() {
            // Singletons
        }
    }

    /**
     * Mixin class for POTypes which are identified by a numeric ID
     */
    public static class WithNumericID<T extends WithNumericID<T>> extends POType<T>{
        /**
         * Same as WithUUID: the constructor only exists so nested singletons can be created; id,
         * name and the other fields stay unset until register fills them in.
         */
        public WithNumericID() {
            // Singletons
        }
    }

    /***************************************************************
     ***************** Static Factory Methods **********************
     ***************************************************************/

    private static <X extends POType> X register(X type, int id, String tableName, String factoryName) {
        // This is equivalent to register(type, id, tableName, null, null, factoryName);
        return register(type, id, tableName, null, null, factoryName);
    }

    /**
     * Core registration: derives the name from the runtime class, copies the arguments into the
     * instance's transient fields, rejects a reused id, and then indexes the instance in the maps.
     * Every register call in the file is a static field initializer, so each runs once during
     * class initialization and its return value becomes that field's singleton.
     */
    private static <X extends POType> X register(X type, int id, String tableName, String exportName,
                                                 String externalTypeName, String factoryName) {
        // Any RuntimeException from the steps below, including the duplicate-id check, reaches the
        // catch block, which logs it and rethrows it.
        try {
            // getClass() gives the runtime subclass, so the derived name matches the concrete
            // nested type even though the parameter is declared as the generic X.
            String className = type.getClass().getName();
            // chop off the part up to and including "POType$"
            String name = className.substring(className.lastIndexOf("POType$") + 7);
            // Nested class names use "$" between levels, so "Component$Coach" becomes
            // "Component.Coach" and "Perf$Task" becomes "Perf.Task". The "+ 7" just above skips
            // the seven characters of "POType$".
            name = name.replace("$", "."); // but make it use dots

            // private setters are not reachable through the type variable
            POType poType = type;
            // The setters run before the duplicate-id check. On a collision the instance already
            // holds its fields, but it is never added to any map, because the exception is thrown
            // first.
            poType.setName(name);
            poType.setId(id);
            poType.setTableName(tableName);
            poType.setExportName(exportName);
            poType.setExternalTypeName(externalTypeName);
            poType.setFactoryName(factoryName);

            // Check that id isn't in use yet
            if (idToType.containsKey(id)) {
                // This shouldn't happen; the id should be different for all types.
                throw new IllegalStateException("Duplicate POType id " + id);
            }

            // Reached only after the id check, so idToType never has an existing entry replaced.
            // nameToType needs no similar check because each nested class yields a different
            // dotted name.
            idToType.put(id, type);
            nameToType.put(name, type);
            // Types without an export name stay out of exportNameToType, which is why
            // fromExportName throws for them rather than returning null.
            if (exportName != null) {
                exportNameToType.put(exportName, type);
            }

            // The very instance passed in is returned, so the public static field and the map
            // entries refer to the same object; this is what lets readResolve return a singleton
            // that compares equal with ==.
            return type;
        } catch (RuntimeException e) {
            // The exception message is logged through the "exception.no.data" key and then
            // rethrown. Since register runs in static initializers, the rethrow makes POType's
            // class initialization fail with ExceptionInInitializerError, and later uses of the
            // class fail as well.
            Object[] params = {e.getMessage()};
            WLELoggerUtils.logError(logger, "exception.no.data", params, e);
            throw e;
        }
    }

    /**
     * Built from idToType's values, so it holds each registered type once: Unknown, Component, and
     * every nested Component and Perf member, but not Perf itself. The result is a fresh list, so
     * changes to it do not reach the registry.
     */
    public static List<POType> allTypes() {
        return CollectionsFactory.newArrayList(idToType.values());
    }

    /**
     * Looks up the name exactly as it was passed to register, for example "process" for TWProcess.
     * An unregistered export name, or a type registered without one, throws
     * IllegalArgumentException with the name in quotes.
     */
    public static POType fromExportName(String exportName) {
        POType rc = exportNameToType.get(exportName);
        if (rc == null) {
            throw new IllegalArgumentException("Unknown export name: '" + exportName + "'");
        }
        return rc;
    }

    /**
     * Expects the dotted name derived in register, for example "Component.Coach" or "Perf.Task". A
     * plain simple class name such as "Coach" is not registered and throws
     * IllegalArgumentException.
     */
    public static POType fromName(String name) {
        POType rc = nameToType.get(name);
        if (rc == null) {
            throw new IllegalArgumentException("Unknown type name: '" + name + "'");
        }
        return rc;
    }

    /**
     * The int is autoboxed to look up idToType; for example fromID(3000) returns Component and
     * fromID(Integer.MAX_VALUE) returns Unknown. An unused id throws IllegalArgumentException.
     */
    public static POType fromID(int id) {
        POType rc = idToType.get(id);
        if (rc == null) {
            throw new IllegalArgumentException("Unknown type id: '" + id + "'");
        }
        return rc;
    }

    /**
     * A null column value maps to a null type rather than an error; any non-null value goes
     * through fromID, so an unregistered id still throws IllegalArgumentException.
     */
    public static POType fromDBValue(Integer value) {
        if (value == null) {
            return null;
        }
        return fromID(value);
    }

    /**
     * The inverse of fromDBValue: a null type is stored as null, and any other type as its id. For
     * example, getDBValue(TWProcess) returns 1, and fromDBValue(1) returns TWProcess.
     */
    public static Integer getDBValue(POType type) {
        if (type != null) {
            return type.getId();
        }
        return null;
    }

    /***************************************************************
     ***************** Instance Data and Methods ******************
     ***************************************************************/

    private transient int id;
    /**
     * These fields are transient, so default serialization never writes them. writeReplace sends
     * only the id, and readResolve returns the registered singleton, which already holds these
     * values.
     */
    private transient String name;
    private transient String exportName;
    private transient String externalTypeName;
    private transient String tableName;
    private transient String factoryName;

    /**
     * Private, so only classes nested inside POType can extend it: a subclass constructor must
     * call super(), and this constructor is reachable only from within POType's body.
     */
    private POType() {
        // cannot be instantiated from outside
    }

    private void setName(String name) {
        this.name = name;
    }

    private void setId(int id) {
        this.id = id;
    }

    private void setExportName(String exportName) {
        this.exportName = exportName;
    }

    private void setExternalTypeName(String externalTypeName) {
        this.externalTypeName = externalTypeName;
    }

    private void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Unlike the other setters this one is public, so the factory name is the only property code
     * outside POType can change after register has set it.
     */
    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    /**
     * The whole serialized form of a POType is this single int id. The fixed serialVersionUID
     * keeps streams written earlier readable while the class stays unchanged.
     */
    @Persisted
    private static class SerializedForm implements Serializable {
        private static final long serialVersionUID = 1L;

        private final int id;
        private SerializedForm(int id) {
            this.id = id;
        }

        int getId() {
            return id;
        }

        /**
         * Java serialization calls this after reading the SerializedForm and uses its result
         * instead. fromID returns the registered singleton, so a deserialized POType is the same
         * object as the static field. An id that is not registered in the reading JVM throws
         * IllegalArgumentException.
         */
        protected Object readResolve() throws ObjectStreamException {
            return POType.fromID(getId());
        }
    }

    private static SerializedForm getSerializedForm(int id) {
        return new SerializedForm(id);
    }

    /**
     * Serialization calls this before writing any POType, so the stream receives a SerializedForm
     * holding only the id, never the transient fields.
     */
    protected Object writeReplace() throws ObjectStreamException {
        return getSerializedForm(id);
    }

    /**
     * Two types are equal only when they have the same runtime class and the same id. Since ids
     * are unique and readResolve hands back the registered singleton, this normally agrees with
     * identity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        POType poType = (POType) o;

        if (id != poType.id) {
            return false;
        }

        return true;
    }

    /**
     * Returns the id directly, consistent with equals, which also compares ids; for example
     * TWProcess hashes to 1.
     */
    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Returns the dotted name set by register, for example "Component.Coach"; this is also the
     * text used in the ClassCastException messages of the cast methods.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Orders alphabetically by the derived name and ignores ids. For example, BPD (id 25) sorts
     * before Calendar (id 31), and "Component" sorts before "Component.Coach".
     */
    public int compareTo(POType o) {
        return name().compareTo(o.name());
    }

    /**
     * Narrows an ID of unknown kind to this type's ID. It passes when the ID's type equals this
     * type or when its class is a subclass of this type's class, and throws ClassCastException
     * otherwise. A null ID is returned unchanged.
     */
    @SuppressWarnings({"unchecked"})
    public ID<T> cast(ID<?> id) {
        if (id == null) {
            // makes life easier for the caller who may be dealing with a null-able ID
            // (which "is" both an ID<T> and an ID<?>)
            return (ID<T>) id;
        }

        // The second clause is what allows subclasses through. Component.cast accepts an ID typed
        // Component.Coach, because Coach extends Component, but rejects Component.CoachResource,
        // which extends WithUUID. The cast below is unchecked and relies entirely on this test.
        if (!this.equals(id.getType()) && !(this.getClass().isAssignableFrom(id.getType().getClass()))) {
            throw new ClassCastException(id + " is not of expected type " + this);
        }

        return (ID<T>) id;
    }

    /**
     * Same rule as the ID overload, applied to a Reference: null passes through, and an exact type
     * match or a subclass type is accepted.
     */
    @SuppressWarnings({"unchecked"})
    public Reference<T> cast(Reference<?> ref) {
        if (ref == null) {
            return (Reference<T>) ref;
        }

        // An exact match is tested with equals (same class and same id); otherwise the referenced
        // type's class must be a subclass of this one, or a ClassCastException is thrown.
        if (!this.equals(ref.getType()) && !(this.getClass().isAssignableFrom(ref.getType().getClass()))) {
            throw new ClassCastException(ref + " is not of expected type " + this);
        }

        return (Reference<T>) ref;
    }

    /**
     * Same rule as the other two cast overloads, applied to a BasedReference.
     */
    @SuppressWarnings({"unchecked"})
    public BasedReference<T> cast(BasedReference<?> ref) {
        if (ref == null) {
            return (BasedReference<T>) ref;
        }

        if (!this.equals(ref.getType()) && !(this.getClass().isAssignableFrom(ref.getType().getClass()))) {
            throw new ClassCastException(ref + " is not of expected type " + this);
        }

        return (BasedReference<T>) ref;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same field as getName(); compareTo calls this method.
     */
    public String name() {
        return name;
    }

    public int getId() {
        return id;
    }

    /**
     * True exactly when register received a non-null exportName. SmartFolder, for example, is
     * exportable even though its external type name is null.
     */
    public boolean isExportable() {
        return exportName != null;
    }

    /**
     * Derived solely from a null table name. Unknown, WebScript, GlobalVariable, Component and
     * Repository, among others, report true here.
     */
    public boolean isDeleted() {
        return tableName == null;
    }

    /**
     * Throws instead of returning null, so callers should check isExportable() first. The message
     * includes the type's dotted name.
     */
    public String getExportName() {
        if (exportName == null) {
            throw new UnsupportedOperationException("type " + name + " does not have an export name");
        }

        return exportName;
    }

    /**
     * Throws when no external type name was registered. This covers every four-argument
     * registration and also SmartFolder, which has an export name but a null external name.
     */
    public String getExternalTypeName() {
        if (externalTypeName == null) {
            throw new UnsupportedOperationException("type " + name + " does not have an external name");
        }

        return externalTypeName;
    }
    /**
     * Decided by the IsLibraryItem marker on the concrete class, not by any registered string. A
     * type can be exportable without being a library item, as with EnvironmentVariable or
     * SmartFolder.
     */
    public boolean isLibraryItem() {
        return this instanceof IsLibraryItem;
    }

    /**
     * Throws for any type whose table name is null, that is, for each type where isDeleted()
     * returns true, so check that method first.
     */
    public String getTableName() {
        if (tableName == null) {
            throw new UnsupportedOperationException("type " + name + " does not have a tableName");
        }
        return tableName;
    }

    /**
     * May return null, since many types are registered without a factory; unlike the other
     * getters, it does not throw.
     */
    public String getFactoryName() {
        return factoryName;
    }

    /**
     * The message key is built from the dotted name, for example
     * "client.persistence.common.poType.name.Component.Coach", so renaming or re-nesting a class
     * changes the key that ValidationMessages.getMessage must resolve.
     */
    public String getHumanReadableName() {
        return ValidationMessages.getMessage("client.persistence.common.poType.name." + getName());
    }
}
