/*
 * Keeps one process-wide session, created by initialize, that wraps each player resource passed to
 * track in a Pass. It attaches this session's callback objects to that Pass and builds optional
 * balancer, concurrency and resume managers from plugin configuration maps. The listener classes
 * hold a back reference and read or update the session's package-private fields (reporter,
 * managers, flags) directly when the Pass fires events. initialize must run first: track throws
 * without it, while stop and restart only log a warning.
 */
package com.melrerel.analytics;

import android.content.Context;

import com.media.analytics.balancer.Balancer;
import com.media.analytics.balancer.BalancerConfiguration;
import com.media.analytics.concurrency.ConcurrencyConfiguration;
import com.media.analytics.concurrency.ConcurrencyManager;
import com.media.analytics.reporting.StatsReporter;
import com.media.analytics.resume.ResumeConfiguration;
import com.media.analytics.resume.ResumeManager;
import com.media.analytics.player.BitrateCallback;
import com.media.analytics.player.BufferCallback;
import com.media.analytics.player.CompleteCallback;
import com.media.analytics.player.EndCallback;
import com.media.analytics.player.ListenerHost;
import com.media.analytics.player.Pass;
import com.media.analytics.player.PauseCallback;
import com.media.analytics.player.PositionCallback;
import com.media.analytics.player.ProgressCallback;
import com.media.analytics.player.SeekCallback;
import com.media.analytics.player.SendCallback;
import com.media.analytics.player.StopCallback;
import com.media.analytics.util.Logger;

import java.util.Map;

public class AnalyticsSession {
    /**
     * The single session the static methods act on. Each initialize call overwrites it and nothing
     * clears it, so isInitialized stays true after stop.
     */
    private static AnalyticsSession instance = null;
    /**
     * A global switch, also read by MediaResource: when true, caught configuration and metadata
     * exceptions also print their stack traces.
     */
    public static boolean debug = false;
    String account;
    String username;
    Context context;
    MediaResource mediaResource;
    Pass currentPass;
    Balancer balancer;
    ConcurrencyManager concurrencyManager;
    ResumeManager resumeManager;
    StatsReporter reporter;
    /**
     * Module switches. The constructor overwrites resumeEnabled and concurrencyEnabled to match
     * analyticsEnabled, so their initial true never survives construction.
     */
    boolean analyticsEnabled = true;
    boolean balancerEnabled = true;
    boolean resumeEnabled = true;
    boolean concurrencyEnabled = true;
    /**
     * Passed by SendListener as the last argument of reportStart.
     */
    boolean started = false;
    /**
     * True only while a balancer configuration is held and the balancer is enabled. SendListener
     * reads it to decide whether to ask the balancer if it has failed.
     */
    boolean balancerActive = false;
    private ConcurrencyConfiguration concurrencyConfig;
    ResumeConfiguration resumeConfig;
    BalancerConfiguration balancerConfig;
    /**
     * One instance of each callback per session, built with a back reference and handed to every
     * Pass that track creates, so each one acts on this session's current fields.
     */
    private SendCallback sendListener = new SendListener(this);
    private ProgressCallback progressListener = new ProgressListener(this);
    private PauseCallback pauseListener = new PauseListener(this);
    private EndCallback endListener = new EndListener(this);
    private BitrateCallback bitrateListener = new BitrateListener(this);
    private PositionCallback positionListener = new PositionListener(this);
    private StopCallback stopListener = new StopListener(this);
    private BufferCallback bufferListener = new PlayerErrorHandler(this);
    private SeekCallback seekListener = new PlayerTickHandler(this);
    private CompleteCallback completeListener = new CompleteListener(this);

    public static void setDebug(boolean debugEnabled) {
        debug = debugEnabled;
    }

    /**
     * Stores identity and context, takes the shared reporter and copies configs from the plugin
     * map. No manager is created here; setupPlugins, which track calls, builds them from these
     * configs.
     */
    protected AnalyticsSession(String account, String username, Context context, Map<String, Object> plugins, boolean analyticsEnable, boolean balancerEnable) {
        Logger.debug("Creating new pass for " + account + " - " + username);
        this.account = account;
        this.username = username;
        this.context = context;
        this.reporter = StatsReporter.getInstance();
        this.analyticsEnabled = analyticsEnable;
        this.balancerEnabled = balancerEnable;
        // Resume and concurrency follow the analytics switch; there is no separate argument for
        // them.
        if(analyticsEnable) {
            this.resumeEnabled = true;
            this.concurrencyEnabled = true;
        } else {
            this.resumeEnabled = false;
            this.concurrencyEnabled = false;
        }

        // Each key is read in its own try block. A value of the wrong type for one key makes the
        // cast throw ClassCastException, which is only logged, and the other keys are still read.
        // A null map leaves every config null.
        if(plugins != null) {
            try {
                BalancerConfiguration balancerConfiguration = (BalancerConfiguration)plugins.get("BALANCER_CONFIG");
                // A missing config makes balancerActive false. A config that is present while the
                // balancer is disabled is ignored, and balancerActive keeps its default false.
                if(balancerConfiguration == null) {
                    this.balancerActive = false;
                } else if(this.balancerEnabled) {
                    this.balancerActive = true;
                    this.balancerConfig = balancerConfiguration;
                }
            } catch (Exception ex) {
                if(debug) {
                    ex.printStackTrace();
                }

                Logger.debug("Balancer configuration is not instance of NiceBalancerConfiguration");
            }

            try {
                ConcurrencyConfiguration concurrencyConfiguration = (ConcurrencyConfiguration)plugins.get("CONCURRENCY_CONFIG");
                // Concurrency and resume configs are kept only when their module is on, which here
                // means only when analytics is on.
                if(concurrencyConfiguration != null && this.concurrencyEnabled) {
                    this.concurrencyConfig = concurrencyConfiguration;
                }
            } catch (Exception ex) {
                if(debug) {
                    ex.printStackTrace();
                }

                Logger.debug("Concurrency configuration is not instance of NiceConcurrencyConfiguration");
            }

            try {
                ResumeConfiguration resumeConfiguration = (ResumeConfiguration)plugins.get("RESUME_CONFIG");
                if(resumeConfiguration != null && this.resumeEnabled) {
                    this.resumeConfig = resumeConfiguration;
                }
            } catch (Exception ex) {
                if(debug) {
                    ex.printStackTrace();
                }

                Logger.debug("Resume configuration is not instance of NiceResumeConfiguration");
            }

        }
    }

    /**
     * Appends one entry per enabled switch. With analytics on and balancer off, it logs "Enabled
     * modules:  analytics,  resume,  concurrency, ", with doubled spaces and a trailing comma.
     */
    private void logEnabledModules() {
        String enabledModues = "Enabled modules: ";
        if(this.analyticsEnabled) {
            enabledModues = enabledModues + " analytics, ";
        }

        if(this.balancerEnabled) {
            enabledModues = enabledModues + " balancer, ";
        }

        if(this.resumeEnabled) {
            enabledModues = enabledModues + " resume, ";
        }

        if(this.concurrencyEnabled) {
            enabledModues = enabledModues + " concurrency, ";
        }

        Logger.debug(enabledModues);
    }

    /**
     * Account and username are checked before context, so a null account with a null context
     * throws the account message. Every successful call builds a fresh session and drops the
     * previous one.
     */
    public static void initialize(String account, String username, Context context, Map<String, Object> plugins, boolean analyticsEnable, boolean balancerEnable) {
        if(account != null && username != null) {
            if(context == null) {
                throw new IllegalArgumentException("Context is mandatory");
            } else {
                instance = new AnalyticsSession(account, username, context, plugins, analyticsEnable, balancerEnable);
            }
        } else {
            throw new IllegalArgumentException("Both account and username are mandatory");
        }
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Throws IllegalAccessError, an Error rather than an exception, when no session exists yet.
     */
    public static void track(Object resource, MediaResource metadata) {
        if(instance == null) {
            throw new IllegalAccessError("Instance has to be initialized first");
        } else {
            instance.startTracking(resource, metadata);
        }
    }

    /**
     * Sets up tracking for one resource in a fixed order: store the metadata, replace the Pass,
     * attach listeners, turn on the balancer, fetch a code, then build the plugin managers. The
     * managers are built last because they are given the new Pass and metadata.
     */
    private void startTracking(Object resource, MediaResource metadata) {
        if(metadata == null) {
            throw new IllegalArgumentException("Metadata is mandatory");
        } else {
            this.mediaResource = metadata;
            // The caller's MediaResource object is changed: it receives this session's context
            // before anything reads it.
            this.mediaResource.setContext(this.context);
            Logger.debug(metadata.toString());

            try {
                // The previous Pass is stopped before a new one takes its place in currentPass.
                if(this.currentPass != null) {
                    this.currentPass.stop();
                }

                this.currentPass = Pass.create(resource, metadata);
                // Copies the Pass's streamer type into the metadata, where toString also shows it.
                this.mediaResource.setStreamerType(this.currentPass.getStreamerType());
                if(this.analyticsEnabled) {
                    this.registerListeners(this.currentPass);
                }

                // The balancer is switched on for the Pass automatically only when a config exists
                // and is not marked manual.
                if(this.balancerEnabled && this.balancerConfig != null && !this.balancerConfig.isManual()) {
                    this.currentPass.enableBalancer();
                }
            } catch (NoSuchFieldException ex) {
                Logger.warn(ex.getMessage());
            } catch (IllegalArgumentException ex) {
                Logger.warn(ex.getMessage());
            } catch (IllegalAccessException ex) {
                Logger.warn(ex.getMessage());
            }

            if(this.analyticsEnabled) {
                // With analytics on, a code is fetched on every track call, and this session is
                // passed to the reporter.
                this.reporter.fetchCode(this.account, this, null);
            }

            this.logEnabledModules();
            // A null map keeps the configs already held, so each track builds new managers from
            // them for the new Pass.
            this.setupPlugins(null);
        }
    }

    /**
     * Can run again with a new plugin map. Each call creates a fresh balancer, concurrency manager
     * and resume manager when their conditions hold, stopping the earlier managers it replaces.
     */
    public void setupPlugins(Map<String, Object> plugins) {
        Logger.debug("setupPlugins");
        if(plugins != null) {
            try {
                BalancerConfiguration balancerConfiguration = (BalancerConfiguration)plugins.get("BALANCER_CONFIG");
                // The new map value, even null, replaces the config held, and balancerActive
                // follows it, so the Balancer below is built only from a config.
                this.balancerActive = balancerConfiguration != null && this.balancerEnabled;
                this.balancerConfig = balancerConfiguration;
            } catch (Exception ex) {
                if(debug) {
                    ex.printStackTrace();
                }

                Logger.debug("Balancer configuration is not instance of NiceBalancerConfiguration");
            }

            try {
                // Unlike the balancer, a missing concurrency or resume key keeps the config
                // already held. Only a non-null value of the right type replaces it, and only when
                // its module is on.
                ConcurrencyConfiguration concurrencyConfiguration = (ConcurrencyConfiguration)plugins.get("CONCURRENCY_CONFIG");
                if(concurrencyConfiguration != null && this.concurrencyEnabled) {
                    this.concurrencyConfig = concurrencyConfiguration;
                }
            } catch (Exception ex) {
                if(debug) {
                    ex.printStackTrace();
                }

                Logger.debug("Concurrency configuration is not instance of NiceConcurrencyConfiguration");
            }

            try {
                ResumeConfiguration resumeConfiguration = (ResumeConfiguration)plugins.get("RESUME_CONFIG");
                if(resumeConfiguration != null && this.resumeEnabled) {
                    this.resumeConfig = resumeConfiguration;
                }
            } catch (Exception ex) {
                if(debug) {
                    ex.printStackTrace();
                }

                Logger.debug("Resume configuration is not instance of NiceResumeConfiguration");
            }
        }

        if(this.balancerActive && this.balancerEnabled) {
            // While active, every call builds a new Balancer from the current config and metadata
            // and starts it with the current Pass and context.
            this.balancer = new Balancer(this.account, this.balancerConfig, this.mediaResource);
            this.balancerActive = true;
            this.balancer.start(this.mediaResource, this.currentPass, this.context);
        }

        if(this.concurrencyConfig != null && this.concurrencyEnabled) {
            // The old manager is stopped before its reference is dropped. The new one is not
            // started here; SendListener starts it on the next send callback.
            if(this.concurrencyManager != null) {
                this.concurrencyManager.stop();
            }
            this.concurrencyManager = new ConcurrencyManager(this.concurrencyConfig);
        }

        if(this.resumeConfig != null && this.resumeEnabled) {
            // The old resume manager is released before it is replaced. The new one is prepared
            // now and started by SendListener on send.
            if(this.resumeManager != null) {
                this.resumeManager.release();
            }
            this.resumeManager = new ResumeManager(this.resumeConfig, this.currentPass);
            this.resumeManager.prepare();
        }

    }

    /**
     * Unlike track, this only logs a warning when no session exists, instead of throwing.
     */
    public static void stop() {
        Logger.debug("Stop session");
        if(instance != null) {
            instance.stopModules();
        } else {
            Logger.warn("Couldn't stop session: Instance has to be initialized first");
        }

    }

    /**
     * Tears down in order: stops the Pass, stops and drops the concurrency manager, pauses,
     * releases and drops the resume manager, then disables the reporter. A Pass error is only
     * logged, so the rest still runs. Dropping the managers matters: SendListener recreates a
     * resume manager from resumeConfig when the field is null, but never recreates the concurrency
     * manager, which comes back only when setupPlugins runs again, as on the next track.
     */
    private void stopModules() {
        if(this.currentPass != null) {
            try {
                this.currentPass.stop();
            } catch (Exception ex) {
                Logger.error(ex.getMessage());
            }
        }

        if(this.concurrencyManager != null && this.concurrencyEnabled) {
            Logger.debug("Stop concurrency");
            this.concurrencyManager.stop();
            this.concurrencyManager = null;
        }

        if(this.resumeManager != null && this.resumeEnabled) {
            Logger.debug("Stop resume");
            this.resumeManager.pause();
            this.resumeManager.release();
            this.resumeManager = null;
        }

        this.reporter.setEnabled(false);
    }

    public static void restart() {
        Logger.debug("Restart session");
        if(instance != null) {
            instance.restartModules();
        } else {
            Logger.warn("Couldn't restart session: Instance has to be initialized first");
        }

    }

    /**
     * Advances the reporter's code and disables the reporter, then, with analytics on, has the
     * current Pass start checking. If track never set currentPass, the NullPointerException lands
     * in the catch and is only logged, after the first two steps have already run.
     */
    private void restartModules() {
        try {
            this.reporter.advanceCode();
            this.reporter.setEnabled(false);
            if(this.analyticsEnabled) {
                Logger.debug("restartSession start checking!");
                this.currentPass.startChecking();
            }
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }

    }

    /**
     * Attaches the session's ten callback objects to the host in order. An exception from one
     * setter skips the rest and is only logged. It is called only with analytics enabled, so with
     * analytics off the Pass gets none of these listeners.
     */
    private void registerListeners(ListenerHost host) {
        if(host != null) {
            try {
                host.setSendListener(this.sendListener);
                host.setProgressListener(this.progressListener);
                host.setPauseListener(this.pauseListener);
                host.setEndListener(this.endListener);
                host.setBitrateListener(this.bitrateListener);
                host.setPositionListener(this.positionListener);
                host.setStopListener(this.stopListener);
                host.setBufferListener(this.bufferListener);
                host.setSeekListener(this.seekListener);
                host.setCompleteListener(this.completeListener);
            } catch (Exception ex) {
                Logger.error(ex.getMessage());
            }

        }
    }
}
