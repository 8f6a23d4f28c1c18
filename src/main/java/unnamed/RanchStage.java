/*
 * Tracks the current stage of a six-area ranch puzzle game and decides when that stage is won or
 * lost. startStage maps area and level to a stage id, a time limit and shared RanchSettings
 * values. checkCompletion then tests that stage's goal against counters read from the canvas's
 * play state; on success it stamps lastTime, rates the elapsed time through computeRating and sets
 * phase 2. checkTimeout instead sets phase 3 with a result of 0, and both outcomes are logged
 * through recordResult. Per-stage progress lives in hitCounts, flags, waiting and counter, which
 * reset clears, and the remaining members hold dialogue lines and task texts chosen by area or
 * stage index.
 */
package unnamed;

public class RanchStage {
	/**
	 * Only stored and returned through its getter and setter, and reset leaves it as it is.
	 */
	private int pendingCount = 0;
	/**
	 * One entry per area, written at index area - 1 by updateTarget, which only ever raises a
	 * value. The starting contents {1,0,0,0,0,0} are the same as what resetTargets restores.
	 */
	private int[] targets = new int[]{1,0,0,0,0,0};
	/**
	 * Stays -1 until startStage runs; values 1 to 25 pick the goal test in checkCompletion.
	 */
	private int stageId = -1;
	/**
	 * Read by startStage, getStageIndex, isLastLevel and the dialogue selectors; valid values are
	 * 1 to 6.
	 */
	public int area = 1;
	/**
	 * One-based level within the area; recordResult logs it as level - 1.
	 */
	public int level = 1;
	/**
	 * computeRating compares timeLimit * 1000 with lastTime - startTime, where lastTime comes from
	 * System.currentTimeMillis. Every setup method sets it to 120.
	 */
	private int timeLimit = 60;
	/**
	 * Set just before each computeRating call, because the rating is measured from it.
	 */
	private long lastTime = 0;
	/**
	 * Holds 4, 3 or 2 after a completion and 0 after a timeout or a reset.
	 */
	private int result = 0;
	/**
	 * One hit tally per animal kind for stages 8 and 9. The loops in those checks index it with
	 * counts positions, so the play state's counts must have no more than six entries.
	 */
	private int[] hitCounts = new int[6];
	/**
	 * Set by markFlag and zeroed on every checkFlagRun call, so a flag only counts for the check
	 * that follows it.
	 */
	private int[] flags = new int[]{0,0,0,0,0,0};
	private boolean waiting = false;
	private int counter = 0;
	/**
	 * The lengths of these arrays, 7, 2, 3, 6, 3 and 4 in declaration order, equal the level count
	 * of each area in isLastLevel and initTargets.
	 */
	public static final int[] SEQ_1_TO_7 = new int[]{1,2,3,4,5,6,7};

	public static final int[] SEQ_1_TO_2 = new int[]{1,2};

	public static final int[] SEQ_1_TO_3 = new int[]{1,2,3};

	public static final int[] SEQ_1_TO_6 = new int[]{1,2,3,4,5,6};

	public static final int[] SEQ_1_TO_3_ALT = new int[]{1,2,3};

	public static final int[] SEQ_1_TO_4 = new int[]{1,2,3,4};

	/**
	 * Every line is trimmed once, when the field is initialised; getIntroLines returns this array
	 * itself.
	 */
	private String[] introLines = new String[]{"慕容云海：小燕子，你来了.".trim(),"慕容燕：是的，爸爸，请问您叫我来有什么事吗？（我有种不祥的预感哦）".trim(),"慕容云海：孩子，你已经长大了，我现在是时候该放手了，我准备将菲利斯牧场交给你来打理。".trim(),"慕容燕：爸，这会不会太突然了。".trim(),"慕容云海：不会，我的孩子。想当初这个牧场是我和你母亲亲手建立起来的，你母亲福薄，很早就过世，而你又太小，所以我只有一个人经营着这个牧场到现在，现在你长大了，我也是时候退休了，你难道不愿意吗？".trim(),"慕容燕：怎么会呢？爸，我高兴还来不及呢。".trim(),"慕容云海：嗯，高兴就好，不然我死也不会瞑目的，这还差不多。（小样，你要是敢说不我就扁你，让你过了那么久的好日子，也该换我舒服舒服。嘿嘿）".trim(),"慕容燕：（唉。。。，我幸福的生活怎么这么快就结束了，我接管的不是牧场，而是寂寞啊！发明这话的兄弟真是太强了！）".trim(),"慕容云海：不过你在接管之前必须通过一个考验。 ".trim(),"慕容燕：爸，用不着这么麻烦吧，接管牧场还搞考验？".trim(),"慕容云海：小燕子，我这么大的牧场交给你，当然要考验你啦，人家小学还有测验呢。".trim(),"慕容燕：汗，爸，你彻底让我无语了。说吧，是啥考验啊？".trim(),"慕容云海：也没什么大不了的，就是让你去我那几个朋友的牧场实习一下，得到他们的认同，再回来被我考一下就行。".trim(),"慕容燕：切，你说的那么简单，谁知道去了之后会怎么样。".trim(),"慕容云海：哼，你不接受吗？".trim(),"慕容燕：怎么敢哦，呵呵，我很乐意去。".trim(),"慕容云海：嗯，这还差不多，去吧，第一次我给你安排在>>1桑普斯牧场>>0，你如果通过了他会给你介绍下个要去的牧场。".trim(),"慕容燕：好吧。".trim()};

	private String[] retryLines = new String[]{"慕容云海：小燕子，考验都还没有完成，你回来干什么?","慕容燕：我回来看一下您嘛.","慕容云海：。。。。。。。"};

	/**
	 * The six greeting arrays have one getter each, and the caller chooses which one to show.
	 */
	private String[] sangsGreetingLines = new String[]{"慕容燕：嗨，桑普斯大叔，你好啊。","桑普斯：哟，这不是燕子吗？今儿个怎么有空到我这里来啊。","慕容燕：汗，大叔，不是跟您说过别叫我燕子吗？叫我小燕子。","桑普斯：呵呵，这不习惯了嘛。","慕容燕：晕，算了吧，您看着叫吧。我这次过来可是要接受您的考验哦。","桑普斯：哦，是为了那件事啊，瞧我这记性哦。呵呵。","慕容燕：（晕，这什么记性啊！）","桑普斯：燕子啊，刚好我牧场最近有些动物不听话，还有一些动物不愿意休息，你帮我去打理一下吧。","慕容燕：好的，我现在就去。"};

	private String[] moxiGreetingLines = new String[]{"慕容燕：嗨，莫西大叔，您好啊。","莫西：是小燕子啊，呵呵，你已经得到桑普斯的认可了？","慕容燕：是啊，不然我也不敢来您这里啊，呵呵。","莫西：呵呵，小燕子，我这里也没啥事，就是帮我去点点动物。","慕容燕：好的，我这就去做。"};

	private String[] hagenGreetingLines = new String[]{"慕容燕：哈根大叔，您好。  ","哈根：我已经等你很久了哦。","慕容燕：对不起，哈根大叔。","哈根：算了，我们进入正题吧，为了你的到来我可是费了一点心思哦。","慕容燕：呃，哈根大叔，真是有劳您了。","哈根：嘿嘿，这是应该的，我给你的任务是给一些动物进行训练，希望你可以顺利的完成任务。","慕容燕：好的，哈根大叔。 "};

	private String[] luoxiGreetingLines = new String[]{"罗西：你来了。 ","慕容燕：嗯，罗西大叔。","罗西：废话少说，我这里的任务是给牧场的动物按摩，如果不能完成你就回去吧。","慕容燕：罗西大叔，我一定会完成的","罗西：嗯，去吧。","慕容燕：（真冷漠啊）嗯。"};

	private String[] luosiGreetingLines = new String[]{"罗斯：啊，亲爱的小燕子，你来了，呵呵。","慕容燕：嗯，罗斯大叔。","罗斯：你真是出色啊，竟然这么快就通过了他们几个的考验，不错，不错，呵呵。","慕容燕：罗斯大叔，您过奖。呵呵。","罗斯：亲爱小燕子，我为了准备了几个简单的考验，你快去吧，祝你好运，呵呵","慕容燕：谢谢罗斯大叔，我现在就去。"};

	private String[] yunhaiGreetingLines = new String[]{"慕容云海：小燕子，欢迎回家，呵呵。","慕容燕：谢谢爸爸。","慕容云海：真不愧是我慕容云海的女儿，这么短的时间就通过了几个世界顶级牧场管理人的考验，哈哈。","慕容燕：哪里，这都是各位大叔的抬爱而已。","慕容云海：呵呵，不管是不是他们抬爱，一试便知，我给你的任务是给动物进行抚摸和喂食，是最基础的也是最难的，你好好把握吧。","慕容燕：是，爸爸。"};

	/**
	 * The finish, encourage, praise and fail arrays come in sets of six, and their selectors pick
	 * from a set by area.
	 */
	private String[] finishSangsLines = new String[]{"桑普斯：燕子，干得不错哦，我这关算你通过了，呵呵","慕容燕：谢谢您了，桑普斯大叔。","桑普斯：呵呵，不用跟大叔这么客气，你现在去>>1莫西>>0那里吧。","慕容燕：好的，再见啦,桑普斯大叔。","桑普斯：再见。"};

	private String[] finishMoxiLines = new String[]{"莫西：小燕子，你在我这里做得很好，我觉得你很有潜力哦。","慕容燕：莫西大叔，您过奖了。","莫西：呵呵，你也会谦虚啊，呵呵.","慕容燕：呃，大叔，我一直很谦虚哦。","莫西：哈哈，行了，别给我装了，你快去>>1哈根>>0的牧场吧，你可要小心哦，他可是很喜欢刁难人的哦。","慕容燕：嗯，我会的。"};

	private String[] finishHagenLines = new String[]{"慕容燕：终于结束了，真是累死人啦。","哈根：嗯，这点累都熬不住，以后怎么接管你爸的牧场啊。 ","慕容燕：莫西大叔，我也只是说说而已嘛。","哈根：呵呵，你在这里干的还不错，真想多留你一段时间。","慕容燕：哈根大叔，不会吧。","哈根：哈哈，开个玩笑而已。","慕容燕：哈根大叔，我早晚被你吓死。","哈根：呵呵，你现在应该去>>1罗西>>0的牧场了，去了之后你可得小心，听说他给你准备了大餐哦。","慕容燕：呵呵，再大也要吃下去啊，我是不会放弃的。","哈根：有志气，呵呵","慕容燕：那我先走了，哈根大叔。","哈根：好，再见，祝你成功。","慕容燕：谢谢。"};

	private String[] finishLuoxiLines = new String[]{"罗西：没想到你还可以，我还以为哈根他们几个放水呢。","慕容燕：呃，罗西大叔，我没那么差吧。","罗西：只能说勉强可以，你现在去>>1罗斯>>0那里吧，他可是出了名的笑面虎哦，小心一点吧。","慕容燕：嗯，我知道了，再见啦，罗西大叔。","罗西：嗯，再见。"};

	private String[] finishLuosiLines = new String[]{"罗斯：小燕子怎么样，很轻松吧，呵呵。","慕容燕：（汗，轻松？差点没把我累死，罗西大叔说的真对，罗斯大叔是只笑面虎）是啊，谢谢您的照顾。","罗斯：这是我这个当叔叔应该做的，呵呵，你通过的消息我已经告诉你爸了，你>>1爸让你回去>>0，应该是让你回去参加最后一关的考验了，你要做好心里准备哦。","慕容燕：我会的，罗斯大叔，那我就先走了","罗斯：好的，再见啦，小燕子。","慕容燕：再见."};

	private String[] finishYunhaiLines = new String[]{"慕容燕：爸，我已经成功完成你交给我的任务了！","慕容云海：好。。。。好。。。。女儿，我为能有你这么一个出色的女儿而感到自豪！","慕容燕：爸，别这么说，我的一切不都是您给的吗，而且也没您说的那么夸张吧，呵呵。","慕容云海：呵呵，不好意思，太激动了。从今天开始你就正式成为菲利斯牧场的管理人了。","慕容燕：好的，我一定会把菲利斯牧场发扬光大的。"};

	private String[] encourageSangsLines = new String[]{"桑普斯：燕子啊，你干得真不错，继续加油哦。","慕容燕：好的，大叔，我会努力的。"};

	private String[] encourageMoxiLines = new String[]{"莫西：小燕子，你干得很好，要继续加油哦。","慕容燕：好的，大叔，我会努力的。"};

	private String[] encourageHagenLines = new String[]{"哈根：嗯，小燕子，你这次干得非常好，但不要松懈哦。","慕容燕：好的，大叔，我会继续努力的。"};

	private String[] encourageLuoxiLines = new String[]{"罗西：嗯，这次做得很好，继续吧。","慕容燕：好的。"};

	private String[] encourageLuosiLines = new String[]{"罗斯：小燕子，你真能干，你一定会成为最好的牧场管理人的。呵呵","慕容燕：谢谢您的祝福。"};

	private String[] encourageYunhaiLines = new String[]{"慕容云海：哈哈，干得好，不愧是我慕容云海的女儿！","慕容燕：还好啦。"};

	private String[] praiseSangsLines = new String[]{"桑普斯：嗯，燕子啊，你干得还好，还得加把劲啊。","慕容燕：好的，大叔，我会努力的。"};

	private String[] praiseMoxiLines = new String[]{"莫西：小燕子，这次做得勉强合格，要继续加油哦。","慕容燕：好的，大叔，我会努力的。"};

	private String[] praiseHagenLines = new String[]{"哈根：嗯，干得还不错，但仅仅是这样还不够优秀，要继续努力哦。","慕容燕：好的，大叔，我会努力的。"};

	private String[] praiseLuoxiLines = new String[]{"罗西：嗯，还不错，继续吧。","慕容燕：好的。"};

	private String[] praiseLuosiLines = new String[]{"罗斯：小燕子，你这次干得还算不错，但还要努力哦。呵呵","慕容燕：是，我会继续努力的。"};

	private String[] praiseYunhaiLines = new String[]{"慕容云海：小燕子，你干得还算不错，但是离成为最好的牧场管理人还很远，要继续加油啊。","慕容燕：知道了，爸爸"};

	private String[] failSangsLines = new String[]{"桑普斯：燕子啊，你这算是勉强及格，如果不再加把劲的话，可是会被淘汰的哦。","慕容燕：好的，大叔，我会努力的。"};

	private String[] failMoxiLines = new String[]{"莫西：小燕子，这次干得很差，如再这样下去的话，你就不用来干了。","慕容燕：是。"};

	private String[] failHagenLines = new String[]{"哈根：小燕子，你怎么做事做成这个样子啊，如果继续下去会被淘汰的哦。","慕容燕：知道了，大叔，我会努力的。"};

	private String[] failLuoxiLines = new String[]{"罗西：嗯，你是怎么在干活，干成这个子，再这样下去我就把你赶走。","慕容燕：知道了，罗西大叔，我会努力干的。"};

	private String[] failLuosiLines = new String[]{"罗斯：小燕子，你这样干下去可是不行的哦，小心我给你个不及格哦。呵呵","慕容燕：嗯，罗斯大叔，我会继续加努力的。"};

	private String[] failYunhaiLines = new String[]{"慕容云海：小燕子，你这次干得真让我感到失望。","慕容燕：爸，我会继续努力的。"};

	/**
	 * Holds 25 entries, one per stage id. For any valid area and level, getStageIndex returns
	 * stageId - 1, which is the index into this array.
	 */
	public static final String[] TASK_DESCRIPTIONS = new String[]{"在牧场中抓<<d只<<0>>1青蛙>>0，(消除<<d个<<0>>1青蛙>>0图案)<<z时间<<C分钟","在牧场中抓获任意动物总数达到<<b<<c个，(消除<<b<<c个任意动物图案)<<z时间<<C分钟","在牧场中抓获任意动物总数达到<<c<<a个，(消除<<c<<a个任意动物图案)<<z时间<<C分钟","在牧场中抓获任意动物总数达到<<d<<a个，(消除<<d<<a个任意动物图案)<<z时间<<C分钟","将牧场中的<<g只<<3>>1奶牛>>0抓去休息，(消除<<g个<<3>>1奶牛>>0图案)<<z时间<<C分钟","将牧场中的<<j只<<2>>1鸡>>0抓去休息，(消除<<j个<<2>>1鸡>>0图案)<<z时间<<C分钟","将牧场中的<<b<<c只<<4>>1兔子>>0抓去休息，(消除<<b<<c只<<4>>1兔子>>0图案)<<z时间<<C分钟","<<4>>1兔子>>0、<<3>>1奶牛>>0、<<0>>1青蛙>>0、<<5>>1小猪>>0、<<1>>1狗>>0，<<2>>1鸡>>0每种动物分别点<<b次名，（消除每种动物图案各<<b次）多点的动物要重新点。<<z时间<<C分钟","<<4>>1兔子>>0、<<3>>1奶牛>>0、<<0>>1青蛙>>0、<<5>>1小猪>>0、<<1>>1狗>>0，<<2>>1鸡>>0每种动物分别点<<b次名，（消除每种动物图案各<<b次）如果任何一种动物多点，则所有的动物要重新点。<<z时间<<C分钟","一次性抓获<<e个或以上动物共<<b次，(一次性消除<<e个或<<e个以上相同动物图案)<<z时间<<C分钟","一次性抓获<<e个或以上动物共<<d次，(一次性消除<<e个或<<e个以上相同动物图案)<<z时间<<C分钟","一次性抓获<<e个或以上动物共<<f次，(一次性消除<<e个或<<e个以上相同动物图案)<<z时间<<C分钟","对牧场中任何一种动物连续按摩(产生任意动物图案连消)<<d次，<<z时间<<C分钟","对牧场中任何一种动物连续按摩(产生任意动物图案连消)<<e次，<<z时间<<C分钟","对牧场中的<<5>>1小猪>>0连续按摩(产生<<5>>1小猪>>0图案连消)<<f次，<<z时间<<C分钟","抓牧场中的任何<<b<<c个动物去检查身体（消除<<b<<c个任意动物图案），过程中不允许连消，一旦有连消，数量会清零，<<z时间<<C分钟","抓牧场中的<<g只<<4>>1兔子>>0去检查身体（消除<<g个兔子图案），过程中不允许连消，一旦有连消，数量会清零，<<z时间<<C分钟","抓牧场中的<<j个<<3>>1奶牛>>0去检查身体（消除<<j个奶牛图案），过程中不允许连消，一旦有连消，数量会清零，<<z时间<<C分钟","抓<<3>>1奶牛和<<2>>1鸡>>0去干活（消除<<3>>1奶牛和<<2>>1鸡>>0两种图案），要求抓获动物较多的数量比抓获较少的动物数量（<<3>>1奶牛或<<2>>1鸡>>0图案中消除数量多的一种比少的一种）刚好多<<f个,<<z时间<<C分钟","抓<<4>>1兔子和<<5>>1小猪>>0去干活（消除<<4>>1兔子和<<5>>1小猪>>0两种图案），要求抓获动物较多的数量比抓获较少的动物数量（<<4>>1兔子或<<5>>1小猪>>0图案中消除数量多的一种比少的一种）刚好多<<h个,<<z时间<<C分钟","抓<<0>>1青蛙和<<1>>1狗>>0去干活（消除<<0>>1青蛙和<<1>>1狗>>0两种图案），要求抓获动物较多的数量比抓获较少的动物数量（<<0>>1青蛙或<<1>>1狗>>0图案中消除数量多的一种比少的一种）刚好多<<b<<f个,<<z时间<<C分钟","抚摸竖行的任何一种动物次数（消除竖行的动物图案）达到<<d次，如果产生横行的抚摸，则次数清零（如消除横行的动物图案，重新开始），<<z时间<<C分钟","抚摸竖行的任何一种动物次数（消除竖行的动物图案）达到<<f次，如果产生横行的抚摸，则次数清零（如消除横行的动物图案，重新开始），<<z时间<<C分钟","抚摸竖行的任何一种动物次数（消除竖行的动物图案）达到<<b<<a次，如果产生横行的抚摸，则次数清零（如消除横行的动物图案，重新开始），<<z时间<<C分钟","将位于顶部的饲料，移动到最后一行，给小猪喂食（将第一行的胡萝卜图案移动到最下面一行），用户如果使用重置道具，饲料会回到顶部。<<z时间<<C分钟"};
	/**
	 * Source of the play state, the herd, the result log and the allowExit flag used throughout.
	 */
	private GameCanvas context;

	/**
	 * This clears per-stage progress only. area, level, timeLimit, targets and pendingCount keep
	 * their values. hitCounts and flags are replaced with new arrays, so a reference taken earlier
	 * from getHitCounts no longer sees updates. stageId -1 matches no case in checkCompletion until
	 * startStage sets a stage again.
	 */
	public void reset(){
		stageId = -1;
		hitCounts = new int[6];
		flags = new int[]{0,0,0,0,0,0};
		waiting = false;
		counter = 0;
		result = 0;
	}

	public RanchStage(GameCanvas context){
		this.context = context;
	}

	/**
	 * Returns the field itself rather than a copy, so a caller that edits it changes every later
	 * result. An area outside 1 to 6 returns null.
	 */
	public String[] getFailLines(){
		String[] lines = null;
		switch (this.area){
			case 1: lines = this.failSangsLines; break;
			case 2: lines = this.failMoxiLines; break;
			case 3: lines = this.failHagenLines; break;
			case 4: lines = this.failLuoxiLines; break;
			case 5: lines = this.failLuosiLines; break;
			case 6: lines = this.failYunhaiLines; break;
		}
		return lines;
	}

	/**
	 * Picks by area like getFailLines, returning null when the area is outside 1 to 6.
	 */
	public String[] getPraiseLines(){
		String[] lines = null;
		switch (this.area){
			case 1: lines = this.praiseSangsLines; break;
			case 2: lines = this.praiseMoxiLines; break;
			case 3: lines = this.praiseHagenLines; break;
			case 4: lines = this.praiseLuoxiLines; break;
			case 5: lines = this.praiseLuosiLines; break;
			case 6: lines = this.praiseYunhaiLines; break;
		}
		return lines;
	}

	/**
	 * Picks by area like getFailLines, returning null when the area is outside 1 to 6.
	 */
	public String[] getEncourageLines(){
		String[] lines = null;
		switch (this.area){
			case 1: lines = this.encourageSangsLines; break;
			case 2: lines = this.encourageMoxiLines; break;
			case 3: lines = this.encourageHagenLines; break;
			case 4: lines = this.encourageLuoxiLines; break;
			case 5: lines = this.encourageLuosiLines; break;
			case 6: lines = this.encourageYunhaiLines; break;
		}
		return lines;
	}

	/**
	 * Picks by area like getFailLines; completion text uses this set, and an area outside 1 to 6
	 * returns null.
	 */
	public String[] getFinishLines(){
		String[] lines = null;
		switch (this.area){
			case 1: lines = this.finishSangsLines; break;
			case 2: lines = this.finishMoxiLines; break;
			case 3: lines = this.finishHagenLines; break;
			case 4: lines = this.finishLuoxiLines; break;
			case 5: lines = this.finishLuosiLines; break;
			case 6: lines = this.finishYunhaiLines; break;
		}
		return lines;
	}

	// Ends the stage as failed once the time limit has run out (the first tutorial level never times out)
	public void checkTimeout(){
		// Phases 2 and 3 are what this class sets on completion and timeout. Returning early here
		// stops a finished stage from being logged a second time with result 0.
		if(this.context.getPlayState().getPhase() == 2 || this.context.getPlayState().getPhase() == 3){
			return;
		}
		if(this.area == 1 && this.level == 1){
			return;
		}
		Herd h = this.context.getHerd();
		// The limit is passed as stored, and how Herd measures it against its own clock happens
		// inside isTimeout.
		if(h.isTimeout(this.timeLimit)){
			// The result 0 is logged before phase 3 is set, so the log entry exists by the time
			// the phase changes.
			this.result = 0;
			this.recordResult(this.result);
			this.context.getPlayState().setPhase(3);
		}
	}

	// Rating by elapsed time: within half the limit 4, within five sixths 3, otherwise 2
	public int computeRating(){
		Herd h = this.context.getHerd();
		long startTime = h.getStartTime();
		// The first level of area 1 always rates 4, whatever the time, which matches checkTimeout
		// never ending that level.
		if(this.area == 1 && this.level == 1){
			this.recordResult(4);
			return 4;
		}
		// Example with the limit of 120: 120 * 1000 / 2 = 60000 ms, so any finish within 60 s
		// rates 4. Every branch also writes a log entry, so each call logs once.
		if(this.lastTime - startTime <= this.timeLimit * 1000 / 2){
			this.recordResult(4);
			return 4;
		}
		// The division happens before the multiplication, so for 120 this is 20000 * 5 = 100000
		// ms. A finish at 90 s rates 3, and one at 110 s rates 2.
		if(this.lastTime - startTime <= this.timeLimit * 1000 / 6 * 5){
			this.recordResult(3);
			return 3;
		}
		this.recordResult(2);
		return 2;
	}

	public void recordResult(int value){
		// Passes area, zero-based level and value to the result log; for area 3 level 2 the level
		// argument is 1.
		this.context.getResultLog().logResult(this.area, this.level - 1, value);
	}

	private void checkClearedCount(int threshold){
		// Completes once the cleared animals reach the threshold, so stage 2 with 12 completes on
		// the 12th animal, as its task says.
		if(this.context.getPlayState().getClearedCount() >= threshold){
			// lastTime must be set before computeRating because the rating reads it; otherwise the
			// rating would use the previous completion time or 0. Each check helper uses this same
			// three-step order.
			this.lastTime = System.currentTimeMillis();
			this.result = this.computeRating();
			this.context.getPlayState().setPhase(2);
		}
	}

	/**
	 * Index is a kind position in the play state's counts. Stage 5, for example, completes once
	 * counts[3] reaches 6.
	 */
	private void checkKindCount(int index, int threshold){
		int[] counts = this.context.getPlayState().getCounts();
		if(counts[index] >= threshold){
			this.lastTime = System.currentTimeMillis();
			this.result = this.computeRating();
			this.context.getPlayState().setPhase(2);
		}
	}

	/**
	 * Used by stages 10, 11 and 12, with thresholds 1, 3 and 5.
	 */
	private void checkLongRunCount(int threshold){
		if(this.context.getPlayState().getLongRunCount() >= threshold){
			this.lastTime = System.currentTimeMillis();
			this.result = this.computeRating();
			this.context.getPlayState().setPhase(2);
		}
	}

	/**
	 * The test needs an exact match, not a minimum. For stage 19, counts[3] = 8 and counts[2] = 3
	 * give 5 and complete, but if the gap moves from 4 to 6 in one update the stage does not
	 * complete on that call. Math.abs makes the argument order irrelevant.
	 */
	private void checkPairDifference(int first, int second, int difference){
		int[] counts = this.context.getPlayState().getCounts();
		if(Math.abs(counts[first] - counts[second]) == difference){
			this.lastTime = System.currentTimeMillis();
			this.result = this.computeRating();
			this.context.getPlayState().setPhase(2);
		}
	}

	/**
	 * Adds up the column run counts across all entries. For stage 23, with a threshold of 5,
	 * columns {2, 3} complete the stage on a call where no row run is found.
	 */
	private void checkSumThreshold(int threshold){
		int[] columnRunCounts = this.context.getPlayState().getColumnRunCounts();
		int sum = 0;
		int k = 0;
		while(k < columnRunCounts.length){
			sum += columnRunCounts[k];
			++k;
		}
		int rowRunCount = this.context.getPlayState().getRowRunCount();
		// A row run throws away this call's sum and clears the column runs, so the stage can
		// never complete on a call that finds a row run.
		if(rowRunCount > 0){
			this.context.getPlayState().setRowRunCount(0);
			this.context.getPlayState().setColumnRunCounts(0);
			sum = 0;
			rowRunCount = 0;
		}
		if(sum >= threshold && rowRunCount == 0){
			this.lastTime = System.currentTimeMillis();
			this.result = this.computeRating();
			this.context.getPlayState().setPhase(2);
		}
	}

	// Completes once the first animal of the given type has reached the bottom row
	private void checkKindAtBottom(int type){
		Animal[] animals = this.context.getHerd().getAnimals();
		int cellSize = this.context.getHerd().getCellSize();
		int length = animals.length;
		for(int k = 0; k < length; ++k){
			if(animals[k].getType() == type){
				// The bottom row sits at (gridSize - 1) * cellSize. With a grid of 8 and cells of
				// 30, for example, the animal must be at exactly 210.
				if(animals[k].getPosition() == (this.context.getHerd().getGridSize() - 1) * cellSize){
					this.lastTime = System.currentTimeMillis();
					this.result = this.computeRating();
					this.context.getPlayState().setPhase(2);
				}
				break;
			}
		}
	}

	private void checkClearedCountWithoutChain(int threshold){
		int clearedCount = this.context.getPlayState().getClearedCount();
		// Any chain since the last call cancels progress: the chain count is zeroed and the counts
		// are cleared. Completion is only checked on a call with no chains.
		if(this.context.getPlayState().getChainCount() > 0){
			this.context.getPlayState().setChainCount(0);
			this.context.getPlayState().clearCounts();
		}else if(clearedCount >= threshold){
			this.lastTime = System.currentTimeMillis();
			this.result = this.computeRating();
			this.context.getPlayState().setPhase(2);
		}
	}

	private void checkKindCountWithoutChain(int index, int threshold){
		int[] counts = this.context.getPlayState().getCounts();
		// As in checkClearedCountWithoutChain, a chain cancels progress. counts[index] is zeroed
		// directly in the array returned by getCounts before the counts are cleared.
		if(this.context.getPlayState().getChainCount() > 0){
			counts[index] = 0;
			this.context.getPlayState().setChainCount(0);
			this.context.getPlayState().clearCounts();
		}else if(counts[index] >= threshold){
			this.lastTime = System.currentTimeMillis();
			this.result = this.computeRating();
			this.context.getPlayState().setPhase(2);
		}
	}

	/**
	 * Used by stages 13 and 14, with thresholds 3 and 4.
	 */
	private void checkChainCount(int threshold){
		if(this.context.getPlayState().getChainCount() >= threshold){
			this.lastTime = System.currentTimeMillis();
			this.result = this.computeRating();
			this.context.getPlayState().setPhase(2);
		}
	}

	/**
	 * Counts one step only when flags[index] was marked since the last call and waiting is true.
	 * waiting is then cleared, so setWaiting(true) must come again before the next step counts.
	 * For stage 15, five such calls bring counter to 5 and complete the stage; counter goes back
	 * to 0 only here, in reset or in resetCounter.
	 */
	private void checkFlagRun(int index, int threshold){
		if(this.flags[index] == 1 && this.waiting){
			this.waiting = false;
			++this.counter;
			if(this.counter >= threshold){
				this.counter = 0;
				this.lastTime = System.currentTimeMillis();
				this.result = this.computeRating();
				this.context.getPlayState().setPhase(2);
			}
		}
		int k = 0;
		while(k < this.flags.length){
			this.flags[k] = 0;
			++k;
		}
	}

	// Every kind must be hit exactly once; a kind hit twice starts over on its own
	private void checkHitPattern(){
		int[] counts = this.context.getPlayState().getCounts();
		boolean done = true;
		int length = counts.length;
		// Turns this call's counts into at most one hit per kind, so counts[k] = 3 still adds just
		// 1. The counts are then cleared so that the next call sees only new clears.
		for(int k = 0; k < length; ++k){
			if(counts[k] > 0){
				++this.hitCounts[k];
			}
		}
		this.context.getPlayState().clearCounts();
		int i = 0;
		while(i < this.hitCounts.length){
			// Example: with {1,1,2,1,1,1}, only index 2 drops back to 0 and the others keep their
			// hit.
			if(this.hitCounts[i] > 1){
				done = false;
				this.hitCounts[i] = 0;
			}else if(this.hitCounts[i] == 0){
				done = false;
			}
			++i;
		}
		if(done){
			this.clearHitCounts();
			this.lastTime = System.currentTimeMillis();
			this.result = this.computeRating();
			this.context.getPlayState().setPhase(2);
		}
	}

	// Every kind must be hit exactly once; any kind hit twice resets all kinds
	private void checkHitPatternReset(){
		int[] counts = this.context.getPlayState().getCounts();
		boolean done = true;
		int length = counts.length;
		int k = 0;
		while(k < length){
			if(counts[k] > 0){
				++this.hitCounts[k];
			}
			++k;
		}
		this.context.getPlayState().clearCounts();
		int i = 0;
		while(i < this.hitCounts.length){
			// Example: with {1,2,1,1,1,1}, every kind is zeroed. The kinds checked later in the
			// loop then read 0, so done stays false.
			if(this.hitCounts[i] > 1){
				done = false;
				int j = 0;
				while(j < this.hitCounts.length){
					this.hitCounts[j] = 0;
					++j;
				}
			}else if(this.hitCounts[i] == 0){
				done = false;
			}
			++i;
		}
		if(done){
			this.clearHitCounts();
			this.lastTime = System.currentTimeMillis();
			this.result = this.computeRating();
			this.context.getPlayState().setPhase(2);
		}
	}

	/**
	 * Zeroes in place, unlike reset, so an array reference already taken from getHitCounts sees
	 * the change.
	 */
	public void clearHitCounts(){
		int k = 0;
		while(k < this.hitCounts.length){
			this.hitCounts[k] = 0;
			++k;
		}
	}

	// Checks the completion condition of the current stage
	public void checkCompletion(){
		// Maps each stage id to one test and its arguments; kind arguments are positions in the
		// play state's counts. After reset, stageId -1 falls to the default, which only prints a
		// message and changes no state.
		switch (this.stageId){
			case 1: this.checkKindCount(0, 3); break;
			case 2: this.checkClearedCount(12); break;
			case 3: this.checkClearedCount(20); break;
			case 4: this.checkClearedCount(30); break;
			case 5: this.checkKindCount(3, 6); break;
			case 6: this.checkKindCount(2, 9); break;
			case 7: this.checkKindCount(4, 12); break;
			case 8: this.checkHitPattern(); break;
			case 9: this.checkHitPatternReset(); break;
			case 10: this.checkLongRunCount(1); break;
			case 11: this.checkLongRunCount(3); break;
			case 12: this.checkLongRunCount(5); break;
			case 13: this.checkChainCount(3); break;
			case 14: this.checkChainCount(4); break;
			case 15: this.checkFlagRun(5, 5); break;
			case 16: this.checkClearedCountWithoutChain(12); break;
			case 17: this.checkKindCountWithoutChain(4, 6); break;
			case 18: this.checkKindCountWithoutChain(3, 9); break;
			case 19: this.checkPairDifference(3, 2, 5); break;
			case 20: this.checkPairDifference(4, 5, 7); break;
			case 21: this.checkPairDifference(0, 1, 15); break;
			case 22: this.checkSumThreshold(3); break;
			case 23: this.checkSumThreshold(5); break;
			case 24: this.checkSumThreshold(10); break;
			case 25: this.checkKindAtBottom(6); break;
			default: System.out.println("luoji erry");
		}
	}

	/**
	 * An area outside 1 to 6 leaves stageId and timeLimit as they were. A level with no case in
	 * the area's setup method also keeps the old stageId, but the RanchSettings values are still
	 * written.
	 */
	public void startStage(){
		switch (this.area){
			case 1: this.setupRanch1(); break;
			case 2: this.setupRanch2(); break;
			case 3: this.setupRanch3(); break;
			case 4: this.setupRanch4(); break;
			case 5: this.setupRanch5(); break;
			case 6: this.setupRanch6(); break;
		}
	}

	/**
	 * The added offsets 7, 9, 12, 18 and 21 are the running totals of the level counts of the
	 * earlier areas. Area 4 level 2 gives 2 + 12 - 1 = 13, which is stage id 14 minus 1. An area
	 * outside 1 to 6 returns -2, and the level is not range-checked.
	 */
	public int getStageIndex(){
		int index = -1;
		if(this.area == 1){
			index = this.level;
		}else if(this.area == 2){
			index = this.level + 7;
		}else if(this.area == 3){
			index = this.level + 9;
		}else if(this.area == 4){
			index = this.level + 12;
		}else if(this.area == 5){
			index = this.level + 18;
		}else if(this.area == 6){
			index = this.level + 21;
		}
		return index - 1;
	}

	/**
	 * Every setup method writes the same values into the static RanchSettings fields, so they
	 * change for everything that reads them.
	 */
	private void setupRanch1(){
		switch (this.level){
			case 1: this.stageId = 1; this.timeLimit = 120; break;
			case 2: this.stageId = 2; this.timeLimit = 120; break;
			case 3: this.stageId = 3; this.timeLimit = 120; break;
			case 4: this.stageId = 4; this.timeLimit = 120; break;
			case 5: this.stageId = 5; this.timeLimit = 120; break;
			case 6: this.stageId = 6; this.timeLimit = 120; break;
			case 7: this.stageId = 7; this.timeLimit = 120; break;
		}
		RanchSettings.shortestRowRun = 3;
		RanchSettings.shortestColumnRun = 3;
		RanchSettings.modeA = 1;
		RanchSettings.modeB = 1;
		RanchSettings.modeC = 1;
	}

	private void setupRanch2(){
		switch (this.level){
			// Level 1 of areas 2 to 6 sets allowExit to false, and no method here sets it back to
			// true.
			case 1: this.stageId = 8; this.timeLimit = 120; this.context.allowExit = false; break;
			case 2: this.stageId = 9; this.timeLimit = 120; break;
		}
		RanchSettings.shortestRowRun = 3;
		RanchSettings.shortestColumnRun = 3;
		RanchSettings.modeA = 1;
		RanchSettings.modeB = 1;
		RanchSettings.modeC = 1;
	}

	private void setupRanch3(){
		switch (this.level){
			case 1: this.stageId = 10; this.timeLimit = 120; this.context.allowExit = false; break;
			case 2: this.stageId = 11; this.timeLimit = 120; break;
			case 3: this.stageId = 12; this.timeLimit = 120; break;
		}
		RanchSettings.shortestRowRun = 3;
		RanchSettings.shortestColumnRun = 3;
		RanchSettings.modeA = 1;
		RanchSettings.modeB = 1;
		RanchSettings.modeC = 1;
	}

	private void setupRanch4(){
		switch (this.level){
			case 1: this.stageId = 13; this.timeLimit = 120; this.context.allowExit = false; break;
			case 2: this.stageId = 14; this.timeLimit = 120; break;
			case 3: this.stageId = 15; this.timeLimit = 120; break;
			case 4: this.stageId = 16; this.timeLimit = 120; break;
			case 5: this.stageId = 17; this.timeLimit = 120; break;
			case 6: this.stageId = 18; this.timeLimit = 120; break;
		}
		RanchSettings.shortestRowRun = 3;
		RanchSettings.shortestColumnRun = 3;
		RanchSettings.modeA = 1;
		RanchSettings.modeB = 1;
		RanchSettings.modeC = 1;
	}

	private void setupRanch5(){
		switch (this.level){
			case 1: this.stageId = 19; this.timeLimit = 120; this.context.allowExit = false; break;
			case 2: this.stageId = 20; this.timeLimit = 120; break;
			case 3: this.stageId = 21; this.timeLimit = 120; break;
		}
		RanchSettings.shortestRowRun = 3;
		RanchSettings.shortestColumnRun = 3;
		RanchSettings.modeA = 1;
		RanchSettings.modeB = 1;
		RanchSettings.modeC = 1;
	}

	private void setupRanch6(){
		switch (this.level){
			case 1: this.stageId = 22; this.timeLimit = 120; this.context.allowExit = false; break;
			case 2: this.stageId = 23; this.timeLimit = 120; break;
			case 3: this.stageId = 24; this.timeLimit = 120; break;
			case 4: this.stageId = 25; this.timeLimit = 120; break;
		}
		RanchSettings.shortestRowRun = 3;
		RanchSettings.shortestColumnRun = 3;
		RanchSettings.modeA = 1;
		RanchSettings.modeB = 1;
		RanchSettings.modeC = 1;
	}

	/**
	 * The last levels are 7, 2, 3, 6, 3 and 4; any area outside 1 to 6 returns false.
	 */
	public boolean isLastLevel(){
		switch (this.area){
			case 1: {
				if(this.level == 7)
					return true;
				break;
			}
			case 2: {
				if(this.level == 2)
					return true;
				break;
			}
			case 3: {
				if(this.level == 3)
					return true;
				break;
			}
			case 4: {
				if(this.level == 6)
					return true;
				break;
			}
			case 5: {
				if(this.level == 3)
					return true;
				break;
			}
			case 6: {
				if(this.level == 4)
					return true;
				break;
			}
		}
		return false;
	}

	public int getArea(){
		return this.area;
	}

	/**
	 * No range check is made, and stageId keeps its old value until startStage runs again.
	 */
	public void setArea(int area){
		this.area = area;
	}

	public int getLevel(){
		return this.level;
	}

	/**
	 * No range check is made, and stageId keeps its old value until startStage runs again.
	 */
	public void setLevel(int level){
		this.level = level;
	}

	public String[] getSangsGreetingLines(){
		return this.sangsGreetingLines;
	}

	public String[] getMoxiGreetingLines(){
		return this.moxiGreetingLines;
	}

	public String[] getHagenGreetingLines(){
		return this.hagenGreetingLines;
	}

	public String[] getLuoxiGreetingLines(){
		return this.luoxiGreetingLines;
	}

	public String[] getLuosiGreetingLines(){
		return this.luosiGreetingLines;
	}

	public String[] getYunhaiGreetingLines(){
		return this.yunhaiGreetingLines;
	}

	/**
	 * The index must be between 0 and 5, or the array access throws. The mark is consumed and
	 * cleared by the next checkFlagRun call.
	 */
	public void markFlag(int index){
		this.flags[index] = 1;
	}

	/**
	 * checkFlagRun counts a flagged step only while this is true, and it sets the value back to
	 * false after each counted step.
	 */
	public void setWaiting(boolean waiting){
		this.waiting = waiting;
	}

	public int getStageId(){
		return this.stageId;
	}

	public int getPendingCount(){
		return this.pendingCount;
	}

	public void setPendingCount(int pendingCount){
		this.pendingCount = pendingCount;
	}

	public String[] getIntroLines(){
		return this.introLines;
	}

	public String[] getRetryLines(){
		return this.retryLines;
	}

	/**
	 * Returns the stored array itself, so callers see later changes made by updateTarget and
	 * resetTargets.
	 */
	public int[] getTargets(){
		return this.targets;
	}

	/**
	 * Each value equals the level count of that area in isLastLevel, so updateTarget can no longer
	 * raise entries that are already at their level count.
	 */
	public void initTargets(){
		this.targets[0] = 7;
		this.targets[1] = 2;
		this.targets[2] = 3;
		this.targets[3] = 6;
		this.targets[4] = 3;
		this.targets[5] = 4;
	}

	/**
	 * Stage is one-based and keeps the larger value. With targets[1] = 0, updateTarget(2, 1)
	 * stores 1, and a later updateTarget(2, 0) changes nothing. A stage outside 1 to 6 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void updateTarget(int stage, int value){
		if(this.targets[stage - 1] < value){
			this.targets[stage - 1] = value;
		}
	}

	/**
	 * Restores {1,0,0,0,0,0}, the same contents the field starts with.
	 */
	public void resetTargets(){
		int length = this.targets.length;
		int k = 0;
		while(k < length){
			if(k == 0){
				this.targets[k] = 1;
			}else{
				this.targets[k] = 0;
			}
			++k;
		}
	}

	public int getTimeLimit(){
		return this.timeLimit;
	}

	/**
	 * Returns 4, 3 or 2 after a completion, and 0 after a timeout or a reset.
	 */
	public int getResult(){
		return this.result;
	}

	/**
	 * Returns the live array; reset swaps in a new array, so a reference kept from before then
	 * goes stale.
	 */
	public int[] getHitCounts(){
		return this.hitCounts;
	}

	public int getCounter(){
		return this.counter;
	}

	/**
	 * Apart from this method, counter is zeroed only when checkFlagRun completes a stage or when
	 * reset runs.
	 */
	public void resetCounter(){
		this.counter = 0;
	}
}
