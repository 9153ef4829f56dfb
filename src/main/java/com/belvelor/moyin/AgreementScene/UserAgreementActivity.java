/*
 * Shows the app's user agreement as one fixed block of text in a scrolling-free TextView under a
 * title bar, and also reacts to incoming call invitations while the screen is open. On creation it
 * sets the layout, finishes early if a launcher intent is reopening a task that already has a
 * root, makes the status bar transparent with content drawn beneath it, wires both title-bar
 * clicks to close the screen, and fills the text view. Incoming invitations arrive through an
 * override of a BaseActivity callback. Each is checked on the UI thread against the shared call
 * state in Constans. It is then either handed to RtcCallUtils or answered by opening
 * VideoActivity.
 */
package com.belvelor.moyin.AgreementScene;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvelor.moyin.R;
import com.belvelor.moyin.RtcCallUtils;
import com.belvelor.moyin.call.BaseActivity;
import com.belvelor.moyin.call.p2p.VideoActivity;
import com.belvelor.moyin.call.utils.Constans;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.ar.rtm.RemoteInvitation;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity so that call-invitation callbacks keep arriving while the agreement is on
 * screen; the only override that adds behaviour beyond display is onRemoteInvitationReceived.
 */
public class UserAgreementActivity extends BaseActivity {

    /**
     * Bound in onCreate after setContentView; it stays null if onCreate returns early through the
     * launcher check.
     */
    TextView textContent;
    /**
     * Agreement text shown verbatim; paragraphs are separated by a blank line, produced by the
     * doubled newline between clauses, so editing the wording should keep that pattern for the
     * on-screen spacing to stay the same.
     */
    String content = "摩音(以下简称“摩音”)在此特别提醒您(用户)在注册成为用户之前，请认真阅读本《用户协议》(以下简称“协议”)，确保您充分理解本协议中各条款。请您审慎阅读并选择接受或不接受本协议。除非您接受本协议所有条款，否则您无权注册、登录或使用本协议所涉服务。您的注册、登录、使用等行为将视为对本协议的接受，并同意接受本协议各项条款的约束。\n" +
            "\n" +
            "本协议约定摩音与用户之间关于“摩音”软件服务(以下简称“服务”)的权利义务“用户”是指注册、登录、使用本服务的个人。本协议可由摩音随时更新，更新后的协议条款一旦公布即代替原来的协议条款，恕不再另行通知，用户可在本网站查阅最新版协议条款。在摩音修改协议条款后，如果用户不接受修改后的条款，请立即停止使用摩音提供的服务用户继续使用摩音提供的服务将被视为接受修改后的协议。\n" +
            "\n" +
            "一、账号注册\n" +
            "\n" +
            "1、用户在使用本服务前需要注册一个“摩音”账号。“摩音”账号可以使用手机、微信、微博、QQ账号绑定注册使用。摩音可以根据用户需求或产品需要对账号注册和绑定的方式进行变更，而无须事先通知用户。\n" +
            "\n" +
            "2、鉴于“摩音”账号的绑定注册方式，您同意摩音在注册时将使用您提供的手机号码及/或自动提取您的手机号码及自动提取您的手机设备识别码等信息用于注册。\n" +
            "\n" +
            "3、在用户注册及使用本服务时，摩音需要搜集能识别用户身份的个人信息以便摩音可以在必要时联系用户，或为用户提供更好的使用体验。摩音搜集的信息包括但不限于用户的姓名、性别、年龄、出生日期、身份证号、地址、学校情况、公司情况、所属行业、兴趣爱好、个人说明。摩音同意对这些信息的使用将受限于用户个人隐私信息保护的约束。\n" +
            "\n" +
            "二、服务内容\n" +
            "\n" +
            "本服务的具体内容由摩音根据实际情况提供，包括但不限于授权用户通过其账号进行即时通讯、查阅平台用户信息、添加好友、加入群组、关注他人、发布留言。摩音可以对其提供的服务予以变更，且摩音提供的服务内容可能随时变更，用户将会收到摩音关于服务变更的通知。\n" +
            "\n" +
            "三、用户个人隐私信息保护\n" +
            "\n" +
            "1、用户在注册账号或使用本服务的过程中可能需要填写或提交一些必要的信息，如法律法规、规章规范性文件(以下称“法律法规”)规定的需要填写的身份信息。如用户提交的信息不完整或不符合法律法规的规定，则用户可能无法使用本服务或在使用本服务的过程中受到限制。\n" +
            "\n" +
            "2、个人隐私信息是指涉及用户个人身份或个人隐私的信息，比如：用户真实姓名、身份证号、手机号码、手机设备识别码、IP地址、用户聊天记录。非个人隐私信息是指用户对本服务的操作状态以及使用习惯等明确且客观反映在摩音服务器端的基本记录信息、个人隐私信息范围外的其它普通信息，以及用户同意公开的上述隐私信息。\n" +
            "\n" +
            "3、尊重用户个人隐私信息的私有性是摩音的一贯制度，摩音将采取技术措施和其他必要措施，确保用户个人隐私信息安全，防止在本服务中收集的用户个人隐私信息泄露、毁损或丢失，在发生前述情形或者摩音发现存在发生前述情形的可能时，将及时采取补救措施。\n" +
            "\n" +
            "4、摩音未经用户同意不向任何第三方公开、透露用户个人隐私信息。但以下特定情形除外：\n" +
            "\n" +
            "(1)摩音根据法律法规规定或有权机关的指示提供用户的个人隐私信息；\n" +
            "\n" +
            "(2)由于用户将其用户密码告知他人或与他人共享注册账户与密码，由此导致的任何个人信息的泄漏，或其他非因摩音原因导致的个人隐私信息的泄露；\n" +
            "\n" +
            "(3)用户自行向第三方公开其个人隐私信息；\n" +
            "\n" +
            "(4)用户与摩音及合作单位之间就用户个人隐私信息的使用公开达成约定，摩音因此向合作单位公开用户个人隐私信息；\n" +
            "\n" +
            "(5)任何由于黑客攻击、电脑病毒侵入及其他不可抗力事件导致用户个人隐私信息的泄露。\n" +
            "\n" +
            "5、用户同意摩音可在以下事项中使用用户的个人隐私信息：\n" +
            "\n" +
            "(1)摩音向用户及时发送重要通知，如软件更新、本协议条款的变更；\n" +
            "\n" +
            "(2)摩音内部进行审计、数据分析和研究等，以改进摩音的产品、服务和与用户之间的沟通；\n" +
            "\n" +
            "(3)依本协议约定，摩音管理、审查用户信息及进行处理措施；\n" +
            "\n" +
            "(4)适用法律法规规定的其他事项。\n" +
            "\n" +
            "除上述事项外，如未取得用户事先同意，摩音不会将用户个人隐私信息使用于任何其他用途。\n" +
            "\n" +
            "6、为了改善摩音的技术和服务，向用户提供更好的服务体验，摩音或可会自行收集使用或向第三方提供用户的非个人隐私信息。\n" +
            "四、内容规范\n" +
            "\n" +
            "1、本条所述内容是指用户使用本服务过程中所制作、上载、复制、发布、传播的任何内容，包括但不限于账号头像、名称、用户说明等注册信息及认证资料，或文字、语音、图片、视频图文等发送、回复或自动回复消息和相关链接页面，以及其他使用账号或本服务所产生的内容。\n" +
            "\n" +
            "2、用户不得利用“摩音”账号或本服务制作、上载、复制、发布、传播如下法律、法规和政策禁止的内容:\n" +
            "\n" +
            "(1)反对宪法所确定的基本原则的；\n" +
            "\n" +
            "(2)危害国家安全，泄露国家秘密，颠覆国家政权，破坏国家统一的；\n" +
            "\n" +
            "(3)损害国家荣誉和利益的；\n" +
            "\n" +
            "(4)煽动民族仇恨、民族歧视，破坏民族团结的；\n" +
            "\n" +
            "(5)破坏国家宗教政策，宣扬邪教和封建迷信的；\n" +
            "\n" +
            "(6)散布谣言，扰乱社会秩序，破坏社会稳定的；\n" +
            "\n" +
            "(7)散布淫秽、色情、赌博、暴力、凶杀、恐怖或者教唆犯罪的；\n" +
            "\n" +
            "(8)侮辱或者诽谤他人，侵害他人合法权益的；\n" +
            "\n" +
            "(9)不遵守法律法规底线、社会主义制度底线、国家利益底线、公民合法权益底线、社会公共秩序底线、道德风尚底线和信息真实性底线的“七条底线”要求的；\n" +
            "\n" +
            "(10)含有法律、行政法规禁止的其他内容的信息。\n" +
            "\n" +
            "3、用户不得利用“摩音”账号或本服务制作、上载、复制、发布、传播如下干扰“摩音正常运营，以及侵犯其他用户或第三方合法权益的内容：\n" +
            "\n" +
            "(1)含有任何性或性暗示的；\n" +
            "\n" +
            "(2)含有辱骂、恐吓、威胁内容的；\n" +
            "\n" +
            "(3)含有骚扰、垃圾广告、恶意信息、诱骗信息的；\n" +
            "\n" +
            "(4)涉及他人隐私、个人信息或资料的；\n" +
            "\n" +
            "(5)侵害他人名誉权、肖像权、知识产权、商业秘密等合法权利的；\n" +
            "\n" +
            "(6)含有其他干扰本服务正常运营和侵犯其他用户或第三方合法权益内容的信息。\n" +
            "\n" +
            "五、使用规则\n" +
            "\n" +
            "1、用户在本服务中或通过本服务所传送、发布的任何内容并不反映或代表，也不得被视为反映或代表摩音的观点、立场或政策，摩音对此不承担任何责任。\n" +
            "\n" +
            "2、用户不得利用“摩音”账号或本服务进行如如下行为\n" +
            "\n" +
            "(1)提交、发布虚假信息，或盗用他人头像或资料，冒充、利用他人名义的；\n" +
            "\n" +
            "(2)强制、诱导其他用户关注、点击链接页面或分享信息的；\n" +
            "\n" +
            "(3)虚构事实、隐瞒真相以误导、欺骗他人的；\n" +
            "\n" +
            "(4)利用技术手段批量建立虚假账号的；\n" +
            "\n" +
            "(5)利用“摩音账号或本服务从事任何违法犯罪活动的；\n" +
            "\n" +
            "(6)制作、发布与以上行为相关的方法、工具，或对此类方法、工具进行运营或传播，无论这些行为是否为商业目的；\n" +
            "\n" +
            "(7)其他违反法律法规规定、侵犯其他用户合法权益、干扰“摩音”正常运营或摩音未明示授权的行为；\n" +
            "\n" +
            "(8)利用摩音App内的通讯、社区发帖、聊天室发言等功能进行散发广告等行为，损害“摩音”平台和用户利益的；\n" +
            "\n" +
            "(9)利用摩音App内的通讯、社区、动态聊天室发言等功能散布或进行摩音App内虚拟物品或金钱的交易信息或交易行为。\n" +
            "\n" +
            "3、用户须对利用“摩音”账号或本服务传送信息的真实性、合法性、无害性、准确性、有效性等全权负责，与用户所传播的信息相关的任何法律责任由用户自行承担，与摩音无关。如因此给摩音或第三方造成损害的，用户应当依法予以赔偿。\n" +
            "\n" +
            "4、摩音提供的服务中可能包括广告，用户同意在使用过程中显示摩音和第三方供应商、合作伙伴提供的广告。除法律法规明确规定外，用户应自行对依该广告信息进行的交易负责，对用户因依该广告信息进行的交易或前述告商提供的内容而遭受的损失或损害，摩音不承担任何责任。\n" +
            "\n" +
            "六、账户管理\n" +
            "\n" +
            "1、“摩音”账号的所有权归摩音所有，用户完成申请注册手续后，获得“摩音”账号的使用权，该使用权仅属于初始申请注册人，禁止与、借用、租用、转让或售卖。摩音因经营需要，有权回收用户的“摩音”账号\n" +
            "\n" +
            "2、用户可以更改、删除“摩音”账户上的人资料、注册信息及传送内容等，但需注意，删除有关信息的同时也会删除用户储存在系统中的文字和图片，用户需承担该风险。\n" +
            "\n" +
            "3、用户有责任妥善保管注册账号信息及账号密码的安全，因用户保管不善导致遭受盗号或密码失窃，责任由用户自行承担。用户需要对注册账号以及密码下的行为承担法律责任。用户同意在任何情况下不使用其他用户的账号或密码。在用户怀疑他人使用其账号或密码时，用户同意立即通知摩音。\n" +
            "\n" +
            "4、用户应遵守本协议的各项条款，正确、适当地使用本服务，如因用户违反本协议中的任何条款，摩音在通知用户后有权依据协议中断或终止对违约用户“摩音”账号提供服务。同时，摩音保留在任何时候收回“摩音”账号、用户名的权利。\n" +
            "\n" +
            "5、如用户注册“摩音”账号后超过一年不登录账号，摩音可以收回该账号，以免造成资源浪费，由此造成的不利后果由用户自行承担。\n" +
            "\n" +
            "七、服务充值\n" +
            "\n" +
            "1、摩音的部分服务是以收费方式提供的如您使用收费服务，请遵守相关的协议。\n" +
            "\n" +
            "2、摩音可能根据实际需要对收费服务的收费标准、方式进行修改和变更，摩音也可能会对部分免费服务开始收费。前述修改、变更或开始收费前，摩音将在相应服务页面进行通知或公告。如果您不同意上述修改、变更或付费内容，则应停止使用该服务。\n" +
            "\n" +
            "3、用户进行充值后，应保留充值订单号以作为今后发生问题核对依据凭证(用户就充值服务投诉，但未有充值有效凭证佐证的，摩音将不会做出补偿或赔偿)。\n" +
            "\n" +
            "4、在使用充值方式时，用户务必仔细确认自己的账号并仔细选择相关操作选项。若因为用户自身输入账号错误、操作不当或不了解充值计费方式等因素造成充值错账号、错选充值类型等情形而损害自身权益的，摩音将不会作出补偿等。\n" +
            "\n" +
            "5、若用户以非法的方式，或使用非摩音所指定的充值方式进行充值，摩音不保证该充值顶利或正确完成。若因此造成用户权益受损时摩音不会作补偿或賠偿，摩音同时保留随时终止该用户账户资格及使用各项充值服务的权利。\n" +
            "\n" +
            "6、用户不得通过摩音进行任何违法犯罪活动，否则摩音有权终止服务，情节严重的，依法移交司法机关。\n" +
            "\n" +
            "7、充值成功后，充值所增加的账户内虚拟货币可由用户自由使用，但摩音不会提供退还或逆向兑换服务。\n" +
            "\n" +
            "8、摩音可以根据业务需求随时变更服务或更新本协议的条款，但应在相关的页面上及时提示修改内容。修改后的服务协议一经在页面上公布即代替原来的服务协议。用户可随时造访摩音最新用户协议。\n" +
            "\n" +
            "9、如因系统维护或升级的需要而需暂停网络充值服务，摩音将尽可能事先进行通告。\n" +
            "\n" +
            "10、如发生下列任何一种情形，摩音有权随时中断或终止向用户提供本协议项下的网络服务而无需通知用户：\n" +
            "\n" +
            "a.用户提供的个人资料不真实;\n" +
            "\n" +
            "b.用户违反本协议中规定的使用规则。\n" +
            "\n" +
            "除前款所述情形外，摩音同时保留在不事先通知用户的情况下随时中断或终止部分或全部网络充值服务的权利，对于充值服务的中断或终止而造成的损失，摩音无需对用户或第三方承担责任\n" +
            "\n" +
            "11、免责声明和损害赔偿：\n" +
            "\n" +
            "(1)发生下列情况时，摩音免于承担法律责任：\n" +
            "\n" +
            "a.用户因使用第三方支付渠道充值过程中发生的相关争议\n" +
            "\n" +
            "b.由于用户将密码告知他人导致的用户财产损失\n" +
            "\n" +
            "c.因用户个人故意或重大过失，或本协议之外的第三方所造成的用户财产损失\n" +
            "\n" +
            "d.由不可抗力及不可预见的情势导致的各种情况和纠纷;不可抗力和不可预见情势包括:黑客攻击、电信部门技术调整导致重大影响、政府管制导致的暂时关闭、病毒侵袭。\n" +
            "\n" +
            "(2)用户同意保障和维护摩音及其他用户的利益，如因用户违反有关法律、法规或本协议下的条款而给摩音或其他第三人造成损失用户同意承担由此造成的损害賠偿责任。\n" +
            "\n" +
            "八、数据储存\n" +
            "\n" +
            "1、摩音不对用户在本服务中相关数据的刪除或储存失败负责。\n" +
            "\n" +
            "2、摩音可以根据实际情況自行決定用户在本服务中数据的最长储存期限，并在服务器上为其分配数据最大存储空间等。用户可根据自己的需要自行备份本服务中的相关数据。\n" +
            "\n" +
            "3、如用户停止使用本服务或本服务终止，摩音可以从服务器上永久地删除用户的数据。本服务停止、终止后，摩音没有义务向用户返还任何数据。\n" +
            "\n" +
            "九、风险承担\n" +
            "\n" +
            "1、用户理解并同意，“摩音”仅为用户提供信息分享、传送及获取的平台，用户必须为自己注册账号下的一切行为负责，包括用户所传送的任何内容以及由此产生的任何后果。用户应对“摩音”及本服务中的内容自行加以判断，并承担因使用内容而引起的所有风险，包括因对内容的正确性、完整性或实用性的依赖而产生的风险。摩音无法且不会对因用户行为而导致的任何损失或损害承担责任。\n" +
            "\n" +
            "如果用户发现任何人违反本协议约定或以其他不当的方式使用本服务，请立即向摩音举报或投诉，摩音将依本协议约定进行处理。\n" +
            "\n" +
            "2、用户理解并同意，因业务发展需要，摩音保留单方面对本服务的全部或部分服务内容变更、暂停、终止或销的权利，用户需承担此风险。\n" +
            "\n" +
            "十、知识产权声明\n" +
            "\n" +
            "1、除本服务中涉及广告的知识产权由相应广告商享有外，摩音在本服务中提供的内容(包括但不限于网页、文字、图片、音频、视频、图表等)的知识产权均归摩音所有，但用户在使用本服务前对自己发布的内容已合法取得知识产权的除外。\n" +
            "\n" +
            "2、除另有特别声明外，摩音提供本服务时所依托软件的著作权、专利权及其他知识产权均归摩音所有。\n" +
            "\n" +
            "3、摩音在本服务中所涉及的语音、图形、文字或其他组成，以及其他摩音标志及产品、服务名称(以下统称“摩音标识”)，其著作权或商标权归摩音所有。未经摩音书面同意，用户不得将摩音标识以任何方式展示或使用或作其他处理，也不得向他人表明用户有权展示、使用、或其他有权处理摩音标识的行为。\n" +
            "\n" +
            "4、上述及其他任何摩音或相关广告商依去拥有的知识产权均受到法律保护，未经摩音或相关广告商书面许可，用户不得以任何形式使用或创造相关衍生作品。\n" +
            "\n" +
            "十ー、法律责任\n" +
            "\n" +
            "1、如果摩音发现或收到他人举报或投诉用户违反本协议约定的，摩音有权不经通知随时对相关内容，包括但不限于用户资料、聊天记录进行审查、删除，并视情节轻重对违规账号处以包括但不限于警告、账号封禁、设备封禁功能封禁的处罚，且通知用户处理结果。\n" +
            "\n" +
            "2、因违反用户协议被封禁的用户，在封禁期限届满后自助解封。其中，被实施功能封禁的用户会在封禁期届满后自动恢复被封禁功能。被封禁用户可向“摩音”网站相关页面提交申诉，摩音将对申诉进行审查，并自行合理判断决定是否变更处罚措施。\n" +
            "\n" +
            "3、用户理解并同意，摩音有权依合理\u7f8f断对违反有关法律法规或本协议规定的行为进行处罚，对违法违规的任何用户采取适当的法律行动，并依据法律法规保存有关信息向有关部门报告等，用户应承担由此而产生的一切法律责任。\n" +
            "\n" +
            "4、用户理解并同意，因用户违反本协议约定，导致或产生的任何第三方主张的任何索赔要求或损失，包括合理的律师费，用户应当赔偿摩音与合作公司、关联公司，并使之免受损害。\n" +
            "\n" +
            "十二、不可抗力及其他免责事由\n" +
            "\n" +
            "1、用户理解并确认，在使用本服务的过程中，可能会遇到不可抗力等风险因素，使本服务发生中断。不可抗力是指不能预见、不能克服并不能避免且对一方或双方造成重大影响的客观事件，包括但不限于自然灾害如洪水、地震、瘟疫流行和风暴等以及社会事件如战争、动乱、政府行为等。出现上述情况时，摩音将努力在第一时间与相关单位配合，及时进行修复反馈，但是由此给用户或第三方造成的损失，摩音及合作单位在法律允许的范围内免责。\n" +
            "\n" +
            "2、用户理解并确认，在使用本服务过程中请勿透露自己的各类财产账户、银行卡、信用卡、第三方支付账户及对应密码等重要资料，否则由此带来的任何损失由您自行承担，摩音不承担任何责任。\n" +
            "\n" +
            "3、用户理解并确认，本服务存在因不可抗力、计算机病毒或黑客攻击、系统不稳定、用户所在位置、用户关机以及其他任何技术、互联网络、通信线路原因等造成的服务中断或不能满足用户要求的风险，因此导致的用户或第三方任何损失，摩音不承担任何责任。\n" +
            "\n" +
            "4、用户理解并确认，在使用本服务过程中存在来自任何他人的包括误导性的、欺骗性的、威胁性的、诽谤性的、令人反感的或非法的信息，或侵犯他人权利的匿名或冒名的信息，以及伴随该等信息的行为，因此导致的用户或第三方的任何损失，摩音不承担任何责任。\n" +
            "\n" +
            "5、用户理解并确认，摩音需要定期或不定期地对“摩音”平台或相关的设备进行检修或者维护，如因此类情况而造成服务在合理时间内的中断，摩音无需为此承担任何责任，但摩音应事先进行通告。\n" +
            "\n" +
            "6、摩音依据法律法规、本协议约定获得处理违法违规或违约内容的权利，该权利不构成摩音的义务或承诺，摩音不能保证及时发现违法违规或违约行为并进行相应处理。\n" +
            "\n" +
            "7、用户理解并确认，对于摩音向用户提供的下列产品或者服务的质量缺陷及其引发的任何损失，摩音无需承担任何责任：\n" +
            "\n" +
            "(1)摩音向用户免费提供的服务；\n" +
            "\n" +
            "(2)摩音向用户赠送的任何产品或者服务。\n" +
            "\n" +
            "8、在任何情况下，摩音均不对任何间接性、后果性、惩罚性、偶然性、特殊性或刑罚性的损害，包括因用户使用“摩音”或本服务而遭受的损失，承担责任(即使摩音已被告知该等损失的可能性亦然)。尽管本协议中可能含有相悖的规定，摩音对用户承担的全部责任，无论因何原因或何种行为方式，始终不超过用户因使用摩音提供的服务而支付给摩音的费用(如有)。\n" +
            "\n" +
            "9、您知悉摩音仅提供信息分享平台及信息撮合服务，您与摩音或示例数码公司不存在任何形式的劳动/雇佣关系。摩音可能会基于您的优秀服务质量或其他优秀表现向您发放相关的资金奖励，但这种资金的奖励不属于薪资，不等同于认可了您与摩音或示例数码公司的劳动/雇佣关系。\n" +
            "\n" +
            "十三、服务的变更、中断、终止\n" +
            "\n" +
            "1、鉴于网络服务的特殊性，用户同意摩音有权随时变更、中断或终止部分或全部的服务(包括收费服务)。摩音变更、中断或终止的服务，摩音应当在变更、中断或终止之前通知用户，并应向受影响的用户提供等值的替代性的服务;如用户不愿意接受替代性的服务，如果该用户已经向摩音支付的相关服务费用摩音应当按照相关法律条款进行处理。\n" +
            "\n" +
            "2、如发生下列任何一种情形，摩音有权变更、中断或终止向用户提供的免费服务或收费服务，而无需对用户或任何第三方承担任何责任：\n" +
            "\n" +
            "(1)根据法律规定用户应提交真实信息，而用户提供的个人资料不真实、或与注册时信息不一致又未能提供合理证明;\n" +
            "\n" +
            "(2)用户违反相关法律法规或本协议的约定;\n" +
            "\n" +
            "(3)按照法律规定或有权机关的要求;\n" +
            "\n" +
            "(4)出于安全的原因或其他必要的情形。\n" +
            "\n" +
            "十四、其他\n" +
            "\n" +
            "1、摩音郑重提醒用户注意本协议中免除摩音责任和限制用户权利的条款，请用户仔细阅读，自主考虑风险。未成年人应在法定监护人的陪同下阅读本协议。\n" +
            "\n" +
            "2、本协议的效力、解释及纠纷的解决，适用于中华人民共和国法律。若用户和摩音之间发生任何纠纷或争议，首先应友好协商解決，协商不成的，用户同意将纠纷或争议提交摩音住所地有管辖权的人民法院管辖。\n" +
            "\n" +
            "3、本协议的任何条款无论因何种原因无效或不具可执行性，其余条款仍有效，对双方具有约束力。\n" +
            "\n";

    /**
     * Order matters here: the layout is inflated first, then the task check may finish the
     * activity, and only a surviving instance goes on to style the window and bind views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before the task check, so even an instance that finishes immediately has a
        // content view set.
        setContentView(R.layout.user_layout);
        // 确保当前窗口为App唯一
        if (!isTaskRoot()) {
            // Only reached when this activity is not the root of its task, meaning some other
            // activity already sits below it.
            Intent intent = getIntent();
            String action = intent.getAction();
            // Both conditions are needed: an intent with ACTION_MAIN but no launcher category, or
            // the reverse, is treated as a normal start and the screen opens as usual.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                // A launcher tap that would stack a second copy on an existing task is dropped, so
                // the user returns to whatever that task was already showing.
                finish();
                // Returning skips all remaining setup; nothing after this point may be needed by a
                // finishing instance.
                return;
            }
        }

        // On API 21 and above the status bar colour can be set directly, so the translucent flag
        // is cleared and replaced with a transparent bar that the layout draws under.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN lets content extend beneath the status bar, and LAYOUT_STABLE
            // keeps insets constant while system bars change; the layout must leave room at the
            // top itself.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so this flag must be added before the colour is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19 and 20 have no status bar colour setter, so the system translucent status
            // flag is the only option there; below API 19 the bar is left unchanged.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The title bar comes from the xui library and must exist in user_layout with this id, or
        // the listener calls below throw.
        TitleBar titleBar = findViewById(R.id.titleBar);
        // The left action and the title both simply close the screen; there is no other navigation
        // from here.
        titleBar.setLeftClickListener(v -> {
            finish();
        });
        titleBar.setOnTitleClickListener(v -> {
            finish();
        });

        // Applied after the window flags above, so the library works on a window whose status bar
        // is already transparent.
        StatusBarUtils.setStatusBarLightMode(this); //设置状态栏白色

        textContent = findViewById(R.id.textContent);
        // The whole agreement is set in one call; the string is a compile-time constant, so the
        // text cannot change at run time.
        textContent.setText(content);
    }

    /**
     * Only delegates to the superclass, so any resume-time call handling lives in BaseActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only delegates to the superclass; the activity holds no listeners or resources of its own to
     * release.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    //监听呼叫方呼叫响应
    @Override
    public void onRemoteInvitationReceived(final RemoteInvitation remote) {
        // Logs under the same tag used elsewhere for lifecycle tracing, so entry and the later
        // "about to jump" line can be matched in logcat.
        Log.d("生命周期","首页接收响应 onRemoteInvitationReceived");
        // Whatever thread delivers the callback, parsing, delegation and startActivity all run on
        // the UI thread, one invitation at a time in arrival order.
        runOnUiThread(new Runnable() {
            public void run() {

                try {
                    // The invitation content is expected to be a JSON object; a non-JSON payload
                    // throws here and skips the call-state check entirely.
                    JSONObject msgJson = new JSONObject(remote.getContent());
                    // A non-zero Constans.APP_BACK_ISCALLING is read as a call already in
                    // progress; with zero the invitation always falls through to opening
                    // VideoActivity.
                    if (Constans.APP_BACK_ISCALLING != 0){
                        //不相同的情况下
                        if (!Constans.nowCallChanId.equals(msgJson.getString("ChanId"))){
                            // Example: APP_BACK_ISCALLING is 1, nowCallChanId is "A" and the
                            // invitation carries ChanId "B"; the channels differ, so RtcCallUtils
                            // handles it and no new screen opens. With ChanId "A" the check fails
                            // and VideoActivity opens instead.
                            RtcCallUtils.RemoteInvitationReceived(remote);
                            // Returning here is what keeps a second call screen from opening for
                            // an invitation on a different channel while a call is active.
                            return;
                        }

                    }
                } catch (JSONException e) {
                    // A parse failure, including a missing "ChanId" key, is only printed; control
                    // continues past the catch and VideoActivity is still started.
                    e.printStackTrace();
                }

                // Reached in three cases: no active call, an active call on the same channel, or a
                // JSON error above.
                Log.d("生命周期","首页接收响应 onRemoteInvitationReceived-准备跳转");
                // A fresh intent without flags, so VideoActivity is pushed on top of this screen,
                // which stays in the back stack.
                Intent intent = new Intent(UserAgreementActivity.this, VideoActivity.class);
                // The "RecCall" extra set to true marks this start as a received call rather than
                // an outgoing one; VideoActivity must read the same key for the distinction to
                // hold.
                intent.putExtra("RecCall",true);
                // Uses the activity itself as context, which is why the start happens on the UI
                // thread inside this runnable.
                startActivity(intent);
            }
        });
    }
}
